/*
 * Drives ThriftServletInterceptor.preHandle with requestID and verfiyCode headers, where a code is
 * a yyyyMMddHHmmss timestamp encrypted with DES3SecurityImpl under a key and written as hex. An
 * accepted request returns true and a refused one throws BusinessException.
 */
package com.newland.iot.thrift;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.newland.iot.common.exception.BusinessException;
import com.newland.iot.security.util.ByteConverter;
import com.newland.iot.security.util.DES3SecurityImpl;
import com.newland.iot.security.util.SecurityUtil;
import com.newland.iot.thrift.interceptor.ThriftServletInterceptor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ThriftServletInterceptorTest {

	private static final String KEY = "test-valid-key";

	/**
	 * ageMillis shifts the timestamp into the past; a negative value puts it in the future.
	 */
	private static String code(long ageMillis, String key) {
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - ageMillis));
		return ByteConverter.bytesToHexString(new DES3SecurityImpl().encrypt(SecurityUtil.getBytes(time), SecurityUtil.getBytes(key)));
	}

	private static boolean check(String requestID, String verfiyCode) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		if (requestID != null) {
			req.addHeader("requestID", requestID);
		}
		if (verfiyCode != null) {
			req.addHeader("verfiyCode", verfiyCode);
		}
		// Each call uses a new interceptor and fresh mock request, so no state carries over
		// between cases.
		return new ThriftServletInterceptor().preHandle(req, new MockHttpServletResponse(), null);
	}

	@Test
	public void freshCodeUnderConfiguredKeyPasses() throws Exception {
		assertTrue(check("1", code(0, KEY)));
		// A code 50 s old passes, while 70 s either way fails below, matching the configured
		// validity time of 60.
		assertTrue(check("1", code(50000, KEY)));
	}

	@Test
	public void missingStaleOrForeignHeadersAreRefused() throws Exception {
		// Cases: absent or empty requestID, absent code, 70 s too old, 70 s ahead, a code made
		// under another key, and a value that is not valid hex.
		String[][] refused = { { null, code(0, KEY) }, { "", code(0, KEY) }, { "1", null },
				{ "1", code(70000, KEY) }, { "1", code(-70000, KEY) }, { "1", code(0, "another-key") }, { "1", "zz12" } };
		for (String[] headers : refused) {
			try {
				check(headers[0], headers[1]);
				fail(headers[0] + "," + headers[1]);
			} catch (BusinessException e) {
				// refused
			}
		}
	}
}
