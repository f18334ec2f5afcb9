/*
 * Checks the values ThriftConfig holds after loading the test configuration, and that its main
 * method prints them.
 */
package com.newland.iot.thrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.newland.iot.thrift.util.ThriftConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ThriftConfigTest {

	@Test
	public void fileIsLoadedWithDecryptedKeyAndScannedServices() {
		assertEquals("test-valid-key", ThriftConfig.getValidKey());
		assertEquals(60, ThriftConfig.getVarlidTime());
		assertEquals("/thrift/", ThriftConfig.getServletUrl());
		// Each entry pairs an interface name with the bean name that serves it.
		assertEquals("[com.newland.iot.rpctest.EchoIface,echoServiceImpl]", ThriftConfig.getServiceList().toString());
	}

	@Test
	public void mainPrintsConfigurationWithMultiServerOff() throws Exception {
		ThriftTestConfig.reset();
		// With both maps null, main prints the single-server configuration.
		ThriftTestConfig.set("servletSrvMap", null);
		ThriftTestConfig.set("interceptorPackageMap", null);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			ThriftConfig.main(new String[0]);
		} finally {
			// Restored in finally so later output still reaches the console if main throws.
			System.setOut(out);
		}
		assertTrue(buf.toString("UTF-8").contains("getSocketPort:19090"));
	}
}
