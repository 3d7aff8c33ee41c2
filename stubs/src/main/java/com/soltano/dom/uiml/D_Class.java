/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A d-class element of a vocabulary: the class it maps to, its properties, methods and listeners.
 */
public class D_Class extends UIMLElement {

	public D_Class() {
		super("d-class");
	}

	public String getMapsTo() {
		return getAttribute("maps-to");
	}

	/**
	 * @return the used-in-tag attribute (part, listener or event)
	 */
	public String getUsedInTag() {
		return getAttribute("used-in-tag");
	}

	public List<Listener> getListeners() {
		return children("listener");
	}

	public List<D_Method> getD_Methods() {
		return children("d-method");
	}

	public List<D_Property> getD_Properties() {
		return children("d-property");
	}

	/**
	 * @return the property with the name, or null
	 */
	public D_Property getD_Property(String name) {
		for (D_Property p : getD_Properties()) {
			if (name.equals(p.getName())) {
				return p;
			}
		}
		return null;
	}
}
