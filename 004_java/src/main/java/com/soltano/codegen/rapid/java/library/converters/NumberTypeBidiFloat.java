/*
 * Converts NumberType to Float through its Number value, and Float back through text.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.NumberType;

public class NumberTypeBidiFloat {
	
	public Float convertNumberTypeToFloat(Object fromObject) {
		NumberType from = (NumberType) fromObject;
		Number number = from.toNumber();
		
		// Narrowing to float can lose precision, e.g. 16777217 becomes 16777216.0f.
		return number.floatValue();
	}

	public NumberType convertFloatToNumberType(Object fromObject) {
		Float from = new Float(fromObject.toString());
		
		return new NumberType(from);
	}	
	
}
