/*
 * Formatter contract for RapidDataConversion, implemented by RapidDateFormat ("DateFormat") and
 * RapidNumberFormat ("NumberFormat").
 */
package com.soltano.codegen.lact.rapidnodes;

public interface IDataFormatter {

	public String getFormatType();
}
