/*
 * Converts between NumberType and BigInteger in both directions through text.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.NumberType;

import java.math.BigDecimal;
import java.math.BigInteger;

public class NumberBidiBigInteger {
	
	public BigInteger convertNumberTypeToBigInteger(Object fromObject) {
		NumberType from = (NumberType) fromObject;
		
		// Parsing through BigDecimal accepts fractions and then truncates toward zero, e.g. "12.9"
		// gives 12 and "-12.9" gives -12.
		return new BigDecimal(from.toString()).toBigInteger();
	}

	public NumberType convertBigIntegerToNumberType(Object fromObject) {
		// BigInteger parsing takes whole numbers only, so "12.0" throws NumberFormatException.
		BigInteger from = new BigInteger(fromObject.toString());
		
		return new NumberType(from);
	}
}
