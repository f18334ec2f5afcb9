/*
 * Encodes a string as UTF-8 bytes; a null string throws NullPointerException.
 */
package com.newland.iot.security.util;

import java.nio.charset.StandardCharsets;

public class SecurityUtil {

	public static byte[] getBytes(String str) {
		return str.getBytes(StandardCharsets.UTF_8);
	}
}
