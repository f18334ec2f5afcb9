/*
 * Runs real Thrift calls over HTTP and HTTPS against an embedded Jetty server. Requests pass
 * through a Spring DispatcherServlet, whose URL mapping applies ThriftServletInterceptor before
 * handing them to per-path TServlets that wrap named EchoServiceImpl instances. Each test sets
 * client options through ThriftTestConfig and checks the reply text, whose leading name shows
 * which handler answered. The server and the JVM-wide HTTPS trust are set up once for the class.
 */
package com.newland.iot.thrift;

import static org.junit.Assert.assertEquals;

import com.newland.iot.common.model.RequestHeader;
import com.newland.iot.rpctest.EchoIface;
import com.newland.iot.rpctest.EchoServiceImpl;
import com.newland.iot.rpctest.mgrclient.EchoServiceImplClient;
import com.newland.iot.thrift.interceptor.ThriftServletInterceptor;
import com.newland.iot.thrift.util.ThriftConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.servlet.ServletRequest;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.server.TServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.HttpRequestHandler;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.handler.SimpleUrlHandlerMapping;

/** Thrift over HTTP(S): Jetty, Spring MVC, ThriftServletInterceptor and TServlet, as a web app serves it. */
public class HttpRpcTest {

	/**
	 * One Jetty server is shared by all tests in the class, and its ports are read after start.
	 */
	private static Server server;
	private static int httpPort;
	private static int httpsPort;

	@Configuration
	static class WebConfig {
		@Bean
		public SimpleUrlHandlerMapping thriftMapping() {
			Map<String, Object> urls = new HashMap<>();
			// Each path gets its own TServlet and named EchoServiceImpl; the json path uses
			// TJSONProtocol and the others use the binary protocol.
			urls.put("/thrift/echoServiceImpl", handler("main", new TBinaryProtocol.Factory()));
			urls.put("/json/echoServiceImpl", handler("json", new TJSONProtocol.Factory()));
			urls.put("/a/echoServiceImpl", handler("A", new TBinaryProtocol.Factory()));
			urls.put("/b/echoServiceImpl", handler("B", new TBinaryProtocol.Factory()));
			SimpleUrlHandlerMapping mapping = new SimpleUrlHandlerMapping(urls);
			// The interceptor runs before every mapped handler, so all four paths go through its
			// checks.
			mapping.setInterceptors(new ThriftServletInterceptor());
			return mapping;
		}

		private static HttpRequestHandler handler(String name, TProtocolFactory protocol) {
			TServlet servlet = new TServlet(new EchoIface.Processor<>(new EchoServiceImpl(name)), protocol);
			// The cast makes the call resolve to TServlet's public service(ServletRequest,
			// ServletResponse) entry.
			return (req, res) -> servlet.service((ServletRequest) req, res);
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = new Server();
		// Neither connector is given a port, so both take free ones, read back after start.
		ServerConnector http = new ServerConnector(server);
		SslContextFactory.Server ssl = new SslContextFactory.Server();
		// The server certificate comes from the test keystore on the classpath.
		ssl.setKeyStorePath(HttpRpcTest.class.getResource("/tls.p12").toString());
		ssl.setKeyStorePassword("changeit");
		ServerConnector https = new ServerConnector(server, ssl);
		server.addConnector(http);
		server.addConnector(https);
		AnnotationConfigWebApplicationContext web = new AnnotationConfigWebApplicationContext();
		web.register(WebConfig.class);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new DispatcherServlet(web)), "/");
		server.setHandler(context);
		server.start();
		httpPort = http.getLocalPort();
		httpsPort = https.getLocalPort();

		// The same keystore is loaded as trust material, so the client accepts the server's
		// certificate.
		KeyStore trust = KeyStore.getInstance("PKCS12");
		try (InputStream in = HttpRpcTest.class.getResourceAsStream("/tls.p12")) {
			trust.load(in, "changeit".toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		SSLContext sc = SSLContext.getInstance("TLS");
		sc.init(null, tmf.getTrustManagers(), null);
		// Installed as the JVM-wide default, so it affects every later HttpsURLConnection in this
		// JVM.
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Before
	@After
	public void reset() throws Exception {
		// Runs before and after each test, so settings made through ThriftTestConfig don't leak
		// between tests.
		ThriftTestConfig.reset();
	}

	@Test
	public void httpCallPassesInterceptorAndReturnsResult() throws Exception {
		ThriftTestConfig.set("thriftUseType", ThriftConfig.USE_TYPE_HTTP);
		ThriftTestConfig.set("servletport", httpPort);
		// An empty RequestHeader prints as RequestHeader(), so the main handler replies
		// main|RequestHeader()|hi.
		assertEquals("main|RequestHeader()|hi", new EchoServiceImplClient().echo(new RequestHeader(), "hi"));
	}

	@Test
	public void httpCallWithJsonProtocolStaysOnHttp() throws Exception {
		ThriftTestConfig.set("thriftUseType", ThriftConfig.USE_TYPE_HTTP);
		ThriftTestConfig.set("protocolType", 3);
		ThriftTestConfig.set("servletport", httpPort);
		// /json/ reaches the TJSONProtocol handler, so the call succeeds only if the client's
		// protocol matches it.
		ThriftTestConfig.set("servletUrl", "/json/");
		assertEquals("json|RequestHeader()|hi", new EchoServiceImplClient().echo(new RequestHeader(), "hi"));
	}

	@Test
	public void httpsCallReturnsResult() throws Exception {
		ThriftTestConfig.set("thriftUseType", ThriftConfig.USE_TYPE_HTTPS);
		// HTTPS goes to the TLS connector's port and is trusted through the default socket factory
		// set up above.
		ThriftTestConfig.set("servletport", httpsPort);
		assertEquals("main|RequestHeader()|hi", new EchoServiceImplClient().echo(new RequestHeader(), "hi"));
	}

	@Test
	public void requestWithoutHeadersIsRefused() throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + httpPort + "/thrift/echoServiceImpl").openConnection();
		// A bare POST without the client's headers must be stopped with status 500 rather than
		// reach the service.
		con.setRequestMethod("POST");
		assertEquals(500, con.getResponseCode());
	}

	@Test
	public void multiServerRoutesByPackageElseDefaultAlias() throws Exception {
		ThriftTestConfig.set("thriftUseType", ThriftConfig.USE_TYPE_HTTP);
		ThriftTestConfig.set("servletMulitServer", true);
		// Both aliases point to the same server, and the handler name in each reply shows where
		// each client was routed.
		ThriftTestConfig.properties().setProperty("srvA.port", String.valueOf(httpPort));
		ThriftTestConfig.properties().setProperty("srvB.port", String.valueOf(httpPort));
		// Must run after the port properties are set, so the multi-server table sees them.
		ThriftConfig.initMulitSeverCfg();
		assertEquals("A|RequestHeader()|hi", new EchoServiceImplClient().echo(new RequestHeader(), "hi"));
		// Same method in a different package: the rpcother client is expected to reach the B
		// handler.
		assertEquals("B|RequestHeader()|hi",
				new com.newland.iot.rpcother.mgrclient.EchoServiceImplClient().echo(new RequestHeader(), "hi"));
	}
}
