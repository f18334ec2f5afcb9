/*
 * Decrypts marked values while Spring resolves placeholders: a value whose key has the encryption
 * prefix and whose value carries the encrypted marker is decoded through
 * EncryptPropertiesFileUtil, and every other value passes through unchanged.
 */
package com.newland.iot.common.spring;

import com.newland.iot.common.utils.EncryptPropertiesFileUtil;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class DecryptPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

	@Override
	protected String convertProperty(String propertyName, String propertyValue) {
		if (EncryptPropertiesFileUtil.isEncryptedProperty(propertyName, propertyValue)) {
			return EncryptPropertiesFileUtil.decryptProperty(propertyValue);
		}
		return propertyValue;
	}
}
