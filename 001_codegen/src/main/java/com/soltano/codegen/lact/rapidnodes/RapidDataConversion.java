/*
 * Data-conversion activity that carries an ordered list of IDataFormatter entries, such as
 * RapidDateFormat or RapidNumberFormat.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RapidDataConversion extends RapidActivity {

	private List<IDataFormatter> formatters;
	
	public RapidDataConversion() {
		super();
		// Starts empty and is never null, because no setter replaces it.
		formatters = new LinkedList<IDataFormatter>();
		activityType = "DataConversion";
	}
	
	public void addDataFormatter(final IDataFormatter inFormatter) {
		formatters.add(inFormatter);
	}
	
	public List<IDataFormatter> getFormatters() {
		return formatters;
	}
}
