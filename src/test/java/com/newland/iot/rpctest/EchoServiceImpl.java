/*
 * Echo service for RPC tests; its name tags each reply, so a test can tell which server answered.
 */
package com.newland.iot.rpctest;

import com.newland.iot.common.model.RequestHeader;
import com.newland.iot.thrift.util.ThriftConfig;

import org.apache.thrift.TApplicationException;

/** Test service: answers name|header|text; "biz" is a business error, "boom" a fault. */
public class EchoServiceImpl implements EchoIface.Iface {

	private final String name;

	public EchoServiceImpl() {
		// The default name is main, matching the reply the single-server tests expect.
		this("main");
	}

	public EchoServiceImpl(String name) {
		this.name = name;
	}

	public String echo(RequestHeader header, String text) throws TApplicationException {
		if ("biz".equals(text)) {
			throw new TApplicationException(ThriftConfig.THRIFT_INNER_ERROR_MSG_BUSINESS + "bad entry");
		}
		if ("boom".equals(text)) {
			throw new IllegalStateException("boom");
		}
		// header is printed with its toString, e.g. A|RequestHeader()|hi for an empty header.
		return name + "|" + header + "|" + text;
	}
}
