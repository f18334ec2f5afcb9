/*
 * Loads placeholder-context.xml and expects the list bean named values to hold plain text for the
 * encryptAttr placeholders, while a value that still carries the _ie$ prefix comes through as
 * written.
 */
package com.newland.iot.common.spring;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DecryptPropertyPlaceholderConfigurerTest {

	@Test
	public void encryptAttrPlaceholdersResolveToPlainText() {
		try (ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("placeholder-context.xml")) {
			assertEquals(Arrays.asList("test-valid-key", "visible", "_ie$3dj7+Hzqfe7KF/wexqeU+g=="), ctx.getBean("values"));
		}
	}
}
