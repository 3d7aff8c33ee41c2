/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


/**
 * A d-param element of a vocabulary method.
 */
public class D_Param extends UIMLElement {

	public D_Param() {
		super("d-param");
	}

	public String getType() {
		return getAttribute("type");
	}
}
