/*
 * Converts between NumberType and BigDecimal in both directions through each value's text form.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.NumberType;

import java.math.BigDecimal;

public class NumberBidiBigDecimal {
	
	public BigDecimal convertNumberTypeToBigDecimal(Object fromObject) {
		NumberType from = (NumberType) fromObject;
		
		// The text has to be a valid BigDecimal literal, otherwise BigDecimal throws
		// NumberFormatException.
		return new BigDecimal(from.toString());
	}

	public NumberType convertBigDecimalToNumberType(Object fromObject) {
		// Any object whose toString is a decimal literal is accepted, not only a BigDecimal.
		BigDecimal from = new BigDecimal(fromObject.toString());
		
		return new NumberType(from);
	}	
	
}
