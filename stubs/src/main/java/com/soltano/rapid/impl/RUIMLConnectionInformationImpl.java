/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid.impl;


import com.soltano.rapid.RUIMLConnectionInformation;

/**
 * A connection to a UIML screen: uiml element (screen = the id of the screen part).
 */
public class RUIMLConnectionInformationImpl extends RElementImpl implements RUIMLConnectionInformation {

	public RUIMLConnectionInformationImpl() {
		super("uiml");
	}

	public String getScreenID() {
		return attr("screen");
	}
}
