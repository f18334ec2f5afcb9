/*
 * Holds a request limit of 200 and a current count starting at zero, both static and shared.
 */
package com.newland.iot.thrift.util;

import org.apache.log4j.Logger;

/**
 * Thrift客户端的工具类
 */
public class ThriftClientUtil {

	private static Logger log = Logger.getLogger(ThriftClientUtil.class);

	//最大请求数
	private static int MAX_REQUEST_COUNT = 200;
	//当前请求数
	private static int CUR_REQUEST_COUNT = 0;
	
}
