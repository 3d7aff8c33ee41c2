package com.soltano.codegen.lact.rapid.model;

import com.soltano.codegen.Utility;

/**
 * Utility class for use by Rapid Concept Tree classes.
 *
 */
public final class RapidTreeUtility {

	/**
	 * Returns a "safe version" of the input String, as produced by Utility.getSafeName.
	 */
	public static String makeSafe(final String inputString) {
		// Tree keys built from activity names pass through here, so later lookups use the same
		// rule.
		return Utility.getSafeName(inputString);
	}
}
