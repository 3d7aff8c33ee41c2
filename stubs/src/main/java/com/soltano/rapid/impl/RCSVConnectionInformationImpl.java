/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid.impl;


import com.soltano.rapid.RCSVConnectionInformation;

/**
 * A CSV file connection: csv element (url, header, delimiter).
 */
public class RCSVConnectionInformationImpl extends RElementImpl implements RCSVConnectionInformation {

	public RCSVConnectionInformationImpl() {
		super("csv");
	}

	public String getUrl() {
		return attr("url");
	}

	public boolean isFirstRowIsHeader() {
		return "true".equals(attr("header"));
	}

	/**
	 * @return the delimiter attribute, "," when none
	 */
	public String getDelimiter() {
		return attr("delimiter") != null ? attr("delimiter") : ",";
	}
}
