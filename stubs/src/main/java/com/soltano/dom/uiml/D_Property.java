/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A d-property element of a vocabulary class: its type, whether it is set after the children
 * are made, its set and get methods and its constants.
 */
public class D_Property extends UIMLElement {

	public D_Property() {
		super("d-property");
	}

	public String getType() {
		return getAttribute("type");
	}

	public boolean getPostChild() {
		return "true".equals(getAttribute("post-child"));
	}

	public List<D_Method> getD_Methods() {
		return children("d-method");
	}

	public List<Constant> getConstants() {
		return children("constant");
	}
}
