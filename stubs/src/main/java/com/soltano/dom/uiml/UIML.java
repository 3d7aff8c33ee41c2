/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import com.soltano.dom.uiml.exception.UIMLException;

import java.util.List;

/**
 * The root element (uiml) of a UIML document.
 */
public class UIML extends UIMLElement {

	public UIML() {
		super("uiml");
	}

	/**
	 * @return the index-th interface element, or null
	 */
	public Interface getInterface(int index) {
		List<Interface> interfaces = children("interface");
		return index < interfaces.size() ? interfaces.get(index) : null;
	}

	/**
	 * @return the first interface element
	 * @throws UIMLException if the document has none
	 */
	public Interface getActiveInterface() throws UIMLException {
		Interface i = getInterface(0);
		if (i == null) {
			throw new UIMLException("The UIML document has no interface");
		}
		return i;
	}
}
