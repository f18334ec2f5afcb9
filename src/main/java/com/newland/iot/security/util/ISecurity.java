/*
 * Symmetric cipher contract: takes data and key bytes and returns the result bytes.
 */
package com.newland.iot.security.util;

/**
 * 对称加解密接口
 */
public interface ISecurity {

	byte[] encrypt(byte[] data, byte[] key);

	byte[] decrypt(byte[] data, byte[] key);
}
