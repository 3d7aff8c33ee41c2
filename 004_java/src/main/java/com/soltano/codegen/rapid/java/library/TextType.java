/*
 * Wraps a string as the language's text value, with case-insensitive ordering but case-sensitive
 * equality. The object constructor converts through RuntimeConversion and, on any failure, falls
 * back to the argument's own toString.
 */
package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.conversion.RuntimeConversion;

/**
 * Represents the RapidTalk string data type.
 *
 */
public class TextType extends RapidType implements Comparable<TextType> {

	private String text;

	public TextType(String text) {
		this.text = text;
	}

	public TextType(Object obj) {

		final RuntimeConversion converter = RuntimeConversion.getInstance();

		try {
			Object converted = converter.convert(obj, this.getClass().getCanonicalName());
			this.text = converted.toString();
		} catch (Exception ex) {
			// if any exception occurs, fall back onto simple toString() of passed value
			this.text = obj.toString();
		}

	}


	@Override
	public String toString() {
		return this.text;
	}

	/**
	 * Compares the other text to this one, so the natural order is reversed: "b".compareTo("a") is
	 * negative. Case is ignored here but not in equals.
	 */
	public int compareTo(TextType o) {
		String thisStr = this.text.toLowerCase();
		String otherStr = o.text.toLowerCase();
		return otherStr.compareTo(thisStr);
	}

	@Override
	public RapidType copy() {
		return this.copyTextType();
	}

	public TextType copyTextType() {
		return new TextType(this.text);
	}

	public boolean equals(Object other) {
		boolean result = false;
		if (other instanceof TextType) {
			result = ((TextType) other).text.equals(this.text);
		}
		return result;
	}

	public int hashCode() {
		return this.text.hashCode();
	}
}
