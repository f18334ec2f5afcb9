/*
 * Keeps Gson from serializing Thrift's bookkeeping fields, so serialized structs contain only
 * their data fields.
 */
package com.newland.iot.common.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import org.apache.thrift.TBase;

public class GsonExclusionStrategy implements ExclusionStrategy {

	public GsonExclusionStrategy(){}
	
	public boolean shouldSkipClass(Class<?> clazz) {
	    return false;
	}
	
	public boolean shouldSkipField(FieldAttributes field) {
		if(TBase.class.isAssignableFrom(field.getDeclaringClass())){
			// Only fields declared in TBase implementations are checked; fields with these names
			// in other classes are still serialized.
			if("__isset_bitfield".equals(field.getName())||"optionals".equals(field.getName())){
				return true;
			}
		}
		return false;
	}
}
