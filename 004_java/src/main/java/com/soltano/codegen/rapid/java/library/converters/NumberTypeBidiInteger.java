/*
 * Converts NumberType to Integer through its Number value, and Integer back through text.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.NumberType;

public class NumberTypeBidiInteger {
	
	public Integer convertNumberTypeToInteger(Object fromObject) {
		NumberType from = (NumberType) fromObject;
    	Number number = from.toNumber();
		
		// intValue drops any fraction, e.g. 7.9 becomes 7.
		return  number.intValue();
	}

	public NumberType convertIntegerToNumberType(Object fromObject) {
		// Integer parsing rejects "7.0" with NumberFormatException.
		Integer from = new Integer(fromObject.toString());
		
		return new NumberType(from);
	}
}
