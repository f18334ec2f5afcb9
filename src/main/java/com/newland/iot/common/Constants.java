/*
 * Loads config/common/constants.properties once at class load and exposes its values as constants
 * and through get.
 */
package com.newland.iot.common;

import java.io.InputStream;
import java.util.Properties;

/**
 * 公共常量，读取 config/common/constants.properties
 */
public class Constants {

	/**
	 * Static initializers run in text order, so this must come before the static block and the
	 * constants below that read it.
	 */
	private static Properties properties = new Properties();

	static {
		InputStream ips = Constants.class.getClassLoader().getResourceAsStream("config/common/constants.properties");
		try {
			properties.load(ips);
			ips.close();
		} catch (Exception e) {
			// Any load failure, including a missing file, is only printed; properties then stay
			// empty, so HOST_CODE is null and HTTP_TIMEOUT is 0.
			e.printStackTrace();
		}
	}

	/**
	 * 本机编号，HTTP调用时作为requestID请求头
	 */
	public static final String HOST_CODE = get("host_code");

	/**
	 * HTTP调用的连接和读取超时(毫秒)
	 */
	public static final int HTTP_TIMEOUT = Integer.valueOf(properties.getProperty("http_timeout", "0"));

	public static String get(String key) {
		return properties.getProperty(key);
	}
}
