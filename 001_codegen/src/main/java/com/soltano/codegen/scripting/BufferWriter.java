/*
 * A StringWriter that prefixes written text with one tab per indentation level, which tab and
 * untab adjust, with untab never going below zero. write(String) indents each line and ends it
 * with "\n"; the char-array and range writes indent only the chunk's start; writeInPlace adds no
 * indentation.
 */
package com.soltano.codegen.scripting;

import java.io.StringWriter;
import java.util.Arrays;

public class BufferWriter extends StringWriter {
	private static final String STR_INDENT = "\t";
	private static final char CHAR_INDENT = '\t';
	private int indentationCount = 0;

	public BufferWriter() {
		super();
	}

	public void tab() {
		++indentationCount;
	}

	public void tab(int indentLevel) {
		indentationCount += indentLevel;
	}

	public void untab() {
		--indentationCount;
		if (indentationCount < 0) {
			indentationCount = 0;
		}
	}

	public void untab(int indentLevel) {
		indentationCount -= indentLevel;
		if (indentationCount < 0) {
			indentationCount = 0;
		}
	}

	public int getIndentationLevel() {
		return indentationCount;
	}

	public BufferWriter(int initialSize) {
		super(initialSize);
	}

	@Override
	public void write(char[] cbuf, int off, int len) {
		// Copies just the requested range, so the indented result starts at index 0 and its length
		// includes the tabs.
		cbuf = prependIndentations(Arrays.copyOfRange(cbuf, off, off + len));
		super.write(cbuf, 0, cbuf.length);
	}

	@Override
	public void write(String str) {
		// At level 1, "a\nb\n" splits into a, b and an empty piece, which is dropped, giving
		// "\ta\n\tb\n"; an empty string writes nothing.
		String[] lines = str.split("\n", -1);
		int lastIndex = lines.length - 1;
		if (lines[lastIndex].length() == 0) {
			--lastIndex;
		}
		for (int i = 0; i <= lastIndex; i++) {
			String line = lines[i];
			line = prependIndentations(line);
			super.write(line + "\n");
		}
	}

	@Override
	public void write(String str, int off, int len) {
		str = prependIndentations(str.substring(off, off + len));
		super.write(str, 0, str.length());
	}

	public void writeInPlace(String str) {
		super.write(str);
	}

	private String prependIndentations(String str) {
		String result = str;
		String indentation = "";
		// Builds the prefix anew on each call; at level 0 the text is returned unchanged.
		for (int i = 0; i < indentationCount; i++) {
			indentation += STR_INDENT;
		}
		result = indentation + str;
		return result;
	}

	private char[] prependIndentations(char[] buffer) {
		int size = indentationCount + buffer.length;
		char[] result = new char[size];
		int position = 0;
		for (position = 0; position < indentationCount; position++) {
			result[position] = CHAR_INDENT;
		}
		for (int i = 0; i < buffer.length; i++) {
			result[position + i] = buffer[i];
		}
		return result;
	}
}
