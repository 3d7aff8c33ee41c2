/*
 * Formatter that records a target field and two date format strings, the old one and the new one;
 * getFormatType always returns "DateFormat".
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidDateFormat implements IDataFormatter {

	private String newFormat;
	private String oldFormat;
	private String fieldToFormat;
	
	/**
	 * Never reassigned, so every instance reports the same type.
	 */
	private String formatType = "DateFormat";
	
	/**
	 * Mind the argument order: the new format comes first, then the old format, then the field.
	 */
	public RapidDateFormat(final String newFormat, final String oldFormat, final String targetField) {
		this.newFormat = newFormat;
		this.oldFormat = oldFormat;
		this.fieldToFormat = targetField;
	}
	
	public String getNewFormat() {
		return newFormat;
	}

	public String getOldFormat() {
		return oldFormat;
	}
	
	public String getTargetField() {
		return fieldToFormat;
	}

	@Override
	public String getFormatType() {
		return formatType;
	}
}
