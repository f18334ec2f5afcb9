/*
 * Client stub for getDict: hands BaseClient.callRpc the method name and the arguments in order,
 * and casts the Object result to DictDef.
 */
package com.newland.iot.example.mgrclient;

import com.newland.iot.common.model.DictDef;
import com.newland.iot.common.model.RequestHeader;
import com.newland.iot.thrift.client.BaseClient;

import org.apache.thrift.TException;

public class DictServiceImplClient extends BaseClient {

	public DictDef getDict(RequestHeader header, String entryId) throws TException {
		return (DictDef) callRpc("getDict", header, entryId);
	}
}
