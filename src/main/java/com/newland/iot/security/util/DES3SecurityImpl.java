/*
 * Implements ISecurity with Triple DES. Encryption and decryption share one path that differs only
 * in the cipher mode.
 */
package com.newland.iot.security.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * 3DES(DESede/ECB/PKCS5Padding)加解密。密钥补零或截断为24字节；
 * 解密失败时返回空数组。
 */
public class DES3SecurityImpl implements ISecurity {

	private static Logger log = Logger.getLogger(DES3SecurityImpl.class);

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	public byte[] encrypt(byte[] data, byte[] key) {
		return doFinal(Cipher.ENCRYPT_MODE, data, key);
	}

	public byte[] decrypt(byte[] data, byte[] key) {
		return doFinal(Cipher.DECRYPT_MODE, data, key);
	}

	private byte[] doFinal(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// ECB with PKCS5 padding pads to 8-byte blocks, so 5 input bytes encrypt to 8 and 8
			// input bytes encrypt to 16.
			cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 24), ALGORITHM));
			return cipher.doFinal(data);
		} catch (Exception e) {
			log.error("3DES处理失败:" + e.getMessage());
			return new byte[0];
		}
	}
}
