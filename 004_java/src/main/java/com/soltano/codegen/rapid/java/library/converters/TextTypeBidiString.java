package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.TextType;

/**
 * Bi-directional marshaller of TextType to/from java strings. 
 *
 */
public class TextTypeBidiString {

	/**
	 * converts a TextType to a string
	 * @param toConvert
	 * @return
	 */
	public String convertTextTypeToString(Object toConvert){
		// Relies on the argument's own toString; a null argument throws NullPointerException.
		return toConvert.toString();
	}

	/**
	 * converts a string to a TextType
	 * @param toConvert
	 * @return
	 */
	public TextType convertStringToTextType(Object toConvert){
		// Any object is accepted, not only strings.
		return new TextType(toConvert.toString());
	}
}
