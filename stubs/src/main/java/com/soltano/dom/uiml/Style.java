/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A style element: a list of properties.
 */
public class Style extends UIMLElement {

	public Style() {
		super("style");
	}

	public List<Property> getProperties() {
		return children("property");
	}
}
