/*
 * Checked business error; as a TException it can pass through any method declared to throw
 * TException.
 */
package com.newland.iot.common.exception;

import org.apache.thrift.TException;

/**
 * 业务异常
 */
public class BusinessException extends TException {

	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}
}
