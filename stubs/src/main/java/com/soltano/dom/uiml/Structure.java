/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A structure element: its top-level parts are the screens.
 */
public class Structure extends UIMLElement {

	public Structure() {
		super("structure");
	}

	/**
	 * @return a new list of the top-level parts
	 */
	public List<Part> getParts() {
		return children("part");
	}

	/**
	 * @return the part of the structure with the id, or null
	 */
	public Part getPart(String id) {
		for (Part part : this.<Part>getDescendants("part")) {
			if (id.equals(part.getId())) {
				return part;
			}
		}
		return null;
	}
}
