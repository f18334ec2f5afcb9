/*
 * Converts between byte arrays and lowercase hex text.
 */
package com.newland.iot.security.util;

public class ByteConverter {

	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff makes negative bytes format as two digits, so (byte)-1 becomes
			// "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static byte[] hexStringToBytes(String hex) {
		// Takes two characters per byte, and an odd trailing character is ignored; for example,
		// "0af" gives {0x0a}.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (Character.digit(hex.charAt(2 * i), 16) << 4 | Character.digit(hex.charAt(2 * i + 1), 16));
		}
		return bytes;
	}
}
