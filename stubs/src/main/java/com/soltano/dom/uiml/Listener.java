/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


/**
 * A listener element of a vocabulary class: the listener class and the method that attaches it.
 */
public class Listener extends UIMLElement {

	public Listener() {
		super("listener");
	}

	/**
	 * @return the name attribute ("" when none)
	 */
	public String getName() {
		String name = super.getName();
		return name != null ? name : "";
	}

	public String getAttacher() {
		return getAttribute("attacher");
	}
}
