/*
 * Plain mutable holder for the requestID and verfiyCode values. It does no checks, and either
 * value may be null.
 */
package com.newland.iot.common.model;

/**
 * HTTP调用的校验请求头
 */
public class AuthHeader {

	private String requestID;

	private String verfiyCode;

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public String getVerfiyCode() {
		return verfiyCode;
	}

	public void setVerfiyCode(String verfiyCode) {
		this.verfiyCode = verfiyCode;
	}
}
