/*
 * Keeps the ApplicationContext in a static field once Spring calls setApplicationContext, so code
 * outside the container can look beans up by id. getBean throws a NullPointerException if it runs
 * before that call, and the cast to T is unchecked, so a type mismatch fails at the caller.
 */
package com.newland.iot.common.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public final class SpringContext implements ApplicationContextAware {
	
	private static ApplicationContext ctx;
	
	public static <T> T getBean(String id) {
		if (ctx == null) {
			throw new NullPointerException("ApplicationContext is null");
		}
		return (T)ctx.getBean(id);
	}
	
	public static boolean containsBean(String id) {
		return ctx.containsBean(id);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		ctx = applicationContext;
	}
}
