/*
 * Maps numbers to booleans by testing for zero, and booleans back to 1 or 0.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.NumberType;

public class NumberTypeBidiBoolean {
	
	public boolean convertNumberTypeToBoolean(Object fromObject) {
		String from = fromObject.toString();
		boolean to = false;
		
		//non-zero numbers are true
		if (Double.parseDouble(from) != 0) {
			to = true;
		}
		
		return to;
	}

	public NumberType convertBooleanToNumberType(Object fromObject) {
		//true -> 1
		NumberType to = new NumberType(Integer.valueOf(1));
		// Parsing a string gives true only for "true" in any case, so "yes" or "1" yields 0.
		Boolean from = new Boolean(fromObject.toString());
		
		//false -> 0
		if (from.equals(false)) {
			to = new NumberType(Integer.valueOf(0));
		}
		
		return to;
	}
}
