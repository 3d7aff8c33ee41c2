package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.TextType;
import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

/**
 * Bi-directional marshaller of TextType to/from java Number objects.
 * This class can handle the marshalling of TextType to Int, Long, Float, Short, and Byte.
 *
 */
public class TextTypeBidiNumber {

	/**
	 * converts any number subclass (Integer, Long, Float, Short, Byte) to a TextType.
	 *
	 */
	public TextType convertNumberToTextType(Object toConvert){
		// A null argument gives a TextType holding the text "null", because String.valueOf never
		// returns null.
		TextType tt = new TextType(String.valueOf(toConvert));
		return tt;
	}

	/**
	 * converts a textType to a number
	 * @param toConvert
	 * @return
	 */
	public Number convertTextTypeToNumber(Object toConvert){
		// Integer 0 is returned when the argument is not a TextType or its text does not parse; a
		// parse failure is only logged.
		Number result = 0;
		if(toConvert instanceof TextType){
			String input = toConvert.toString();
			try {
				// Every successful parse is a Double, so "12" becomes 12.0 and "1e3" becomes
				// 1000.0.
				result = new Double(input);
			} catch (Exception e) {
				RapidLogger.error("Failed to convert TextType: " + input + " to number.", e);
			}
		}
		return result;
	}

	/**
	 * converts a textType to a number and casts it to an int.
	 * @param toConvert
	 * @return
	 */
	public Number convertTextTypeToInt(Object toConvert){
		Number input = convertTextTypeToNumber(toConvert);
		// Narrowing from the Double truncates toward zero: "3.9" gives 3 and "-3.9" gives -3.
		Number result = input.intValue();
		return result;
	}

	/**
	 * converts a textType to a number and casts it to a long.
	 * @param toConvert
	 * @return
	 */
	public Number convertTextTypeToLong(Object toConvert){
		Number input = convertTextTypeToNumber(toConvert);
		Number result = input.longValue();
		return result;
	}

	/**
	 * converts a textType to a number and casts it to a float.
	 * @param toConvert
	 * @return
	 */
	public Number convertTextTypeToFloat(Object toConvert){
		Number input = convertTextTypeToNumber(toConvert);
		Number result = input.floatValue();
		return result;
	}

	/**
	 * converts a textType to a number and casts it to an short.
	 * @param toConvert
	 * @return
	 */
	public Number convertTextTypeToShort(Object toConvert){
		Number input = convertTextTypeToNumber(toConvert);
		Number result = input.shortValue();
		return result;
	}

	/**
	 * converts a textType to a number and casts it to a byte.
	 * @param toConvert
	 * @return
	 */
	public Number convertTextTypeToByte(Object toConvert){
		Number input = convertTextTypeToNumber(toConvert);
		// The Double is narrowed through int, so out-of-range values wrap: "300" gives 44.
		Number result = input.byteValue();
		return result;
	}
}
