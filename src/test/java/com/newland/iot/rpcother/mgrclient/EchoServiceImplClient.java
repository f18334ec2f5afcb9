/*
 * Echo client in a second package, used to test routing by package; it passes echo's name and
 * arguments to BaseClient.callRpc.
 */
package com.newland.iot.rpcother.mgrclient;

import com.newland.iot.common.model.RequestHeader;
import com.newland.iot.thrift.client.BaseClient;

import org.apache.thrift.TException;

public class EchoServiceImplClient extends BaseClient {

	public String echo(RequestHeader header, String text) throws TException {
		return (String) callRpc("echo", header, text);
	}
}
