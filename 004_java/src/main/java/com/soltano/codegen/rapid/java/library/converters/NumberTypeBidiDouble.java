/*
 * Converts NumberType to Double through its Number value, and Double back through text.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.NumberType;

public class NumberTypeBidiDouble {
	
	public Double convertNumberTypeToDouble(Object fromObject) {
		NumberType from = (NumberType) fromObject;
		Number number = from.toNumber();
		
		return number.doubleValue();
	}

	public NumberType convertDoubleToNumberType(Object fromObject) {
		// The input's toString has to parse as a double, otherwise NumberFormatException is
		// thrown.
		Double from = new Double(fromObject.toString());
		
		return new NumberType(from);
	}	
	
}
