/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import com.soltano.dom.uiml.exception.UIMLException;

import java.util.List;

/**
 * An interface element: structures, styles and behaviors.
 */
public class Interface extends UIMLElement {

	public Interface() {
		super("interface");
	}

	/**
	 * @return the index-th structure element, or null
	 */
	public Structure getStructure(int index) {
		List<Structure> structures = children("structure");
		return index < structures.size() ? structures.get(index) : null;
	}

	/**
	 * @return the first structure element
	 * @throws UIMLException if the interface has none
	 */
	public Structure getActiveStructure() throws UIMLException {
		Structure s = getStructure(0);
		if (s == null) {
			throw new UIMLException("The UIML interface has no structure");
		}
		return s;
	}

	public List<Style> getStyles() {
		return children("style");
	}

	public List<Behavior> getBehaviors() {
		return children("behavior");
	}
}
