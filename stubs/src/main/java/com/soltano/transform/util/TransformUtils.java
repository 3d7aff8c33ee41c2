/*
 * Stands in for the Soltano designer's transformation utilities, which cannot be had.
 */
package com.soltano.transform.util;

import java.util.StringJoiner;

/**
 * Platform strings of the transformation engine.
 */
public class TransformUtils {

	/**
	 * @return the given parts that are not null, joined by "_" (e.g. "Example_Text")
	 */
	public static String createPlatformString(String platform, String variant, String toolkit, String a, String b, String c) {
		StringJoiner joiner = new StringJoiner("_");
		for (String part : new String[] { platform, variant, toolkit, a, b, c }) {
			if (part != null) {
				joiner.add(part);
			}
		}
		return joiner.toString();
	}
}
