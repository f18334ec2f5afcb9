/*
 * True for null or zero-length strings; whitespace-only strings count as non-empty.
 */
package com.newland.iot.security.util;

public class CommonUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
