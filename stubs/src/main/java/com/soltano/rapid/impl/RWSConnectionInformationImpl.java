/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid.impl;


import com.soltano.rapid.RWSConnectionInformation;

/**
 * A web service connection: web-service element (wsdl).
 */
public class RWSConnectionInformationImpl extends RElementImpl implements RWSConnectionInformation {

	public RWSConnectionInformationImpl() {
		super("web-service");
	}

	public String getWSDLurl() {
		return attr("wsdl");
	}
}
