/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A presentation element of the peers: the vocabulary base, and classes the document declares.
 */
public class Presentation extends UIMLElement {

	public Presentation() {
		super("presentation");
	}

	public String getBase() {
		return getAttribute("base");
	}

	public void setBase(String base) {
		setAttribute("base", base);
	}

	public List<D_Class> getD_Classes() {
		return children("d-class");
	}
}
