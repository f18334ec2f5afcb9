/*
 * Test helper that overwrites ThriftConfig's private static fields by reflection, so tests can
 * switch mode, protocol and port without reloading configuration.
 */
package com.newland.iot.thrift;

import com.newland.iot.thrift.util.ThriftConfig;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Properties;

/** Switches ThriftConfig's loaded values between tests. */
final class ThriftTestConfig {

	/**
	 * The target is null because the fields are static; a wrong name throws NoSuchFieldException.
	 */
	static void set(String field, Object value) throws Exception {
		Field f = ThriftConfig.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	static Properties properties() throws Exception {
		Field f = ThriftConfig.class.getDeclaredField("properties");
		f.setAccessible(true);
		return (Properties) f.get(null);
	}

	/** Socket mode, binary, port 19090, servletUrl /thrift/, one server: the test file's values. */
	static void reset() throws Exception {
		set("thriftUseType", 1);
		set("protocolType", 1);
		set("socketPort", 19090);
		set("servletUrl", "/thrift/");
		set("servletMulitServer", false);
	}

	/**
	 * Port 0 makes the system choose an unused port; the socket closes on return so a server can
	 * bind it.
	 */
	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
