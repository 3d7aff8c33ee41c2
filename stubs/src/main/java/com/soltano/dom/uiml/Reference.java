/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


/**
 * A reference element: to a constant or to a URL.
 */
public class Reference extends UIMLElement {

	public Reference() {
		super("reference");
	}

	public String getConstantName() {
		return getAttribute("constant-name");
	}

	public String getURLName() {
		return getAttribute("url-name");
	}
}
