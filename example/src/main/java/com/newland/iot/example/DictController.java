/*
 * Exposes /dict as a JSON endpoint. It copies the optional operator parameters onto the request,
 * calls getDict over Thrift through DictServiceImplClient, and renders the DictDef, or an error
 * object, with Gson.
 */
package com.newland.iot.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newland.iot.common.exception.BusinessException;
import com.newland.iot.common.utils.GsonExclusionStrategy;
import com.newland.iot.example.mgrclient.DictServiceImplClient;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.apache.thrift.TException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DictController {

	/**
	 * Built once and shared by every request, since Gson instances are thread-safe; the exclusion
	 * strategy decides which DictDef members reach the JSON.
	 */
	private final Gson gson = new GsonBuilder().setExclusionStrategies(new GsonExclusionStrategy()).create();

	/** The caller's operator and operation go on the request, as a login filter would put them. */
	@RequestMapping(value = "/dict", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String dict(HttpServletRequest request, @RequestParam String entryId,
			@RequestParam(required = false) String operatorID,
			@RequestParam(required = false) String operationSrl) throws TException {
		// Absent parameters arrive as null, and setAttribute with null removes the attribute, so a
		// missing operatorID leaves no attribute on the request.
		request.setAttribute("operatorID", operatorID);
		request.setAttribute("operationSrl", operationSrl);
		try {
			// A new client is made for every request and the header argument is null; any
			// TException other than BusinessException escapes to Spring.
			return gson.toJson(new DictServiceImplClient().getDict(null, entryId));
		} catch (BusinessException e) {
			// Business failures still return a JSON body, a one-key object such as
			// {"error":"<message>"}, instead of an error status.
			return gson.toJson(Collections.singletonMap("error", e.getMessage()));
		}
	}
}
