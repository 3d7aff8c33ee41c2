package com.soltano.codegen.scripting;

import java.util.regex.Pattern;

/**
 * Turns a raw string into a double-quoted literal, with backslashes, double quotes and line breaks
 * escaped.
 */
public class StringValueConverter implements ICodeValueConverter {
	protected static final String NEWLINE = "\\r?\\n";
	protected static final String ESCAPED_NEWLINE = "\\\\n";

	// This regex actually contains "\" in it.
	protected static final String SNG_QUOTE = "\\\\";

	// This replacement string actually contains two "\" chars in it.
	// The Java side regex will interpret the escaped chars, producing "\\".
	// Replacing this regex with the same string will produce two backslashes.
	protected static final String DBL_QUOTE = "\\\\\\\\";

	protected static Pattern m_backslashPattern = Pattern.compile(SNG_QUOTE);
	protected static Pattern m_quotePattern = Pattern.compile("\"");

	public static String fixBackslashes(String mstring) {
		// Skip work if there are no backslashes.
		if (mstring.indexOf('\\') != -1) {
			mstring = m_backslashPattern.matcher(mstring).replaceAll(DBL_QUOTE);
		}
		return mstring;
	}

	public static String fixQuotes(String mstring) {
		// Skip work if there are no quotes
		if (mstring.indexOf('"') != -1) {
			mstring = m_quotePattern.matcher(mstring).replaceAll("\\\\\"");
		}
		return mstring;
	}

	@Override
	public String convertValue(String string) {
		if (string != null) {
			// Backslashes are doubled before quotes are escaped, so the backslash put before each
			// quote is not doubled again. For example, a"b\c becomes a\"b\\c. Each \r\n or \n
			// becomes the two characters backslash and n.
			string = fixQuotes(fixBackslashes(string)).replaceAll(NEWLINE, ESCAPED_NEWLINE);
		}

		return "\"" + string + "\"";
	}
}
