/*
 * Starts a Thrift socket server once through ThriftServerServlet, inside a Spring context holding
 * EchoServiceImpl, then calls it through EchoServiceImplClient and checks replies shaped as
 * "main|header|text". Server and client both read ThriftConfig's static fields, so tests change
 * port or protocol there and the reset hook restores the defaults around every test.
 */
package com.newland.iot.thrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.newland.iot.common.exception.BusinessException;
import com.newland.iot.common.model.RequestHeader;
import com.newland.iot.common.spring.SpringContext;
import com.newland.iot.rpctest.EchoServiceImpl;
import com.newland.iot.rpctest.mgrclient.EchoServiceImplClient;
import com.newland.iot.thrift.servlet.ThriftServerServlet;

import org.apache.thrift.TException;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class SocketRpcTest {

	private final EchoServiceImplClient client = new EchoServiceImplClient();

	@BeforeClass
	public static void startServer() throws Exception {
		// The beans are registered and the context refreshed before the servlet starts, so the
		// server can find echoServiceImpl when it starts.
		GenericApplicationContext ctx = new GenericApplicationContext();
		ctx.registerBean("springContext", SpringContext.class);
		ctx.registerBean("echoServiceImpl", EchoServiceImpl.class);
		ctx.refresh();
		// Starts the shared server on the defaults: binary protocol, port 19090.
		ThriftTestConfig.reset();
		new ThriftServerServlet().init(new MockServletConfig());
	}

	/**
	 * Running both before and after means a failed test still leaves defaults and no bound
	 * request.
	 */
	@Before
	@After
	public void reset() throws Exception {
		ThriftTestConfig.reset();
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	public void callReachesServiceByBeanName() throws Exception {
		RequestHeader header = new RequestHeader();
		header.setOperatorID(7L);
		// Only fields that were set show in the header text, here operatorID 7.
		assertEquals("main|RequestHeader(operatorID:7)|hi", client.echo(header, "hi"));
	}

	@Test
	public void compactAndJsonProtocolsWork() throws Exception {
		for (int protocol = 2; protocol <= 3; protocol++) {
			ThriftTestConfig.set("protocolType", protocol);
			// Each protocol gets a new free port so its server does not clash with the one on
			// 19090, and the client, reading the same fields, dials it with the matching protocol.
			ThriftTestConfig.set("socketPort", ThriftTestConfig.freePort());
			new ThriftServerServlet().init(new MockServletConfig());
			assertEquals("main|RequestHeader()|p" + protocol, client.echo(new RequestHeader(), "p" + protocol));
		}
	}

	@Test
	public void nullHeaderIsFilledFromCurrentRequest() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setAttribute("operationSrl", "s1");
		req.setAttribute("operatorID", "42");
		// Binds the mock request to this thread so a null header is built from its attributes.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(req));
		assertEquals("main|RequestHeader(operationSrl:s1, operatorID:42)|x", client.echo(null, "x"));
		// A blank operatorID is left out of the header while operationSrl stays.
		req.setAttribute("operatorID", " ");
		assertEquals("main|RequestHeader(operationSrl:s1)|x", client.echo(null, "x"));
	}

	@Test
	public void serviceErrorsAreMapped() throws Exception {
		try {
			client.echo(new RequestHeader(), "biz");
			fail();
		} catch (BusinessException e) {
			assertEquals("bad entry", e.getMessage());
		}
		try {
			// "boom" yields a plain TException, not a BusinessException.
			client.echo(new RequestHeader(), "boom");
			fail();
		} catch (TException e) {
			assertFalse(e instanceof BusinessException);
			assertEquals(" echo", e.getMessage());
		}
		// No server listens on the new port, so getting a client fails.
		ThriftTestConfig.set("socketPort", ThriftTestConfig.freePort());
		try {
			client.echo(new RequestHeader(), "hi");
			fail();
		} catch (TException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("获取客户端失败!.获取客户端出错"));
		}
	}
}
