/*
 * Thrift servlet that serves the dictServiceImpl bean over HTTP with the binary protocol.
 */
package com.newland.iot.example;

import com.newland.iot.common.spring.SpringContext;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServlet;

/** Serves dictServiceImpl over HTTP (binary protocol) behind ThriftServletInterceptor. */
public class DictThriftServlet extends TServlet {

	private static final long serialVersionUID = 1L;

	public DictThriftServlet() {
		// The bean is fetched when the servlet is constructed, so the Spring context must already
		// be up, and clients must also speak the binary protocol.
		super(new DictIface.Processor<DictIface.Iface>(SpringContext.getBean("dictServiceImpl")),
				new TBinaryProtocol.Factory());
	}
}
