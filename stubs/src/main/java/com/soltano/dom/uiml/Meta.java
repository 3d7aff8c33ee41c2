/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


/**
 * A meta element: a name and a content.
 */
public class Meta extends UIMLElement {

	public Meta() {
		super("meta");
	}

	public String getContent() {
		return getAttribute("content");
	}
}
