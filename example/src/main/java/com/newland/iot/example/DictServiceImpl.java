/*
 * Server side of getDict: builds a DictDef from the entry id and the caller's header, and refuses
 * an empty id.
 */
package com.newland.iot.example;

import com.newland.iot.common.model.DictDef;
import com.newland.iot.common.model.RequestHeader;
import com.newland.iot.thrift.util.ThriftConfig;

import org.apache.thrift.TApplicationException;

/** Spring bean dictServiceImpl, found by ThriftServerServlet through DictIface. */
public class DictServiceImpl implements DictIface.Iface {

	public DictDef getDict(RequestHeader header, String entryId) throws TApplicationException {
		// Both null and "" are refused, and the message carries the
		// THRIFT_INNER_ERROR_MSG_BUSINESS prefix ahead of the reason.
		if (entryId == null || entryId.isEmpty()) {
			throw new TApplicationException(ThriftConfig.THRIFT_INNER_ERROR_MSG_BUSINESS + "entryId is empty");
		}
		DictDef dict = new DictDef();
		dict.setDict_type("example");
		dict.setEntry_id(entryId);
		// For entryId "7" the name is "entry 7".
		dict.setEntry_name("entry " + entryId);
		// header must be non-null here; unset fields print as null, e.g. "operatorID: 5,
		// operationSrl: null".
		dict.setEntry_desc("operatorID: " + header.getOperatorID() + ", operationSrl: " + header.getOperationSrl());
		return dict;
	}
}
