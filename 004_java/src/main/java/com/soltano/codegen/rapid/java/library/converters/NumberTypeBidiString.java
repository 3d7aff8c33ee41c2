/*
 * Converts between NumberType and its text form, parsing with root-locale number symbols.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.NumberType;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class NumberTypeBidiString {

	public String convertNumberTypeToString(Object fromObject) {
		String to = fromObject.toString();
		
		return to;
	}

	public NumberType convertStringToNumberType(Object fromObject) throws ParseException {
		String from = fromObject.toString();
		
		// Parsing stops at the first character it cannot use, so "12abc" gives 12, and it throws
		// ParseException only when the text does not start with a number. The result is a Long
		// when the value is whole and fits, otherwise a Double.
		Number number = NumberFormat.getInstance(Locale.ROOT).parse(from);
		NumberType to = new NumberType(number);
		
		return to;
	}

}
