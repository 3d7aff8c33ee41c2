/*
 * Converts NumberType to Long through its Number value, and Long back through text.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.NumberType;

public class NumberTypeBidiLong {
	
	public Long convertNumberTypeToLong(Object fromObject) {
		NumberType from = (NumberType) fromObject;
		Number number = from.toNumber();
		
		// longValue drops any fraction, e.g. 7.9 becomes 7.
		return  number.longValue();
	}

	public NumberType convertLongToNumberType(Object fromObject) {
		// Long parsing rejects any text that contains a decimal point.
		Long from = new Long(fromObject.toString());
		
		return new NumberType(from);
	}
}
