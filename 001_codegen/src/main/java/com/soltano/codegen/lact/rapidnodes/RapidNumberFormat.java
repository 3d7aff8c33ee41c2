/*
 * Formatter that records a number format string and the field it applies to; getFormatType always
 * returns "NumberFormat".
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidNumberFormat implements IDataFormatter {

	private String format;
	private String fieldToFormat;
	
	private String formatType = "NumberFormat";
	
	/**
	 * Takes the format first and the target field second; neither argument is checked for null.
	 */
	public RapidNumberFormat(final String numberFormat, final String targetField) {
		
		this.format = numberFormat;
		this.fieldToFormat = targetField;
	}
	
	public String getFormat() {
		return format;
	}


	public String getTargetField() {
		return fieldToFormat;
	}

	@Override
	public String getFormatType() {
		return formatType;
	}
}
