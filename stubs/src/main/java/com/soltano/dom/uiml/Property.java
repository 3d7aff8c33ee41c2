/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import com.soltano.dom.IElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A property element: a name and either a text value or child elements (constant, property,
 * reference) that give the value.
 */
public class Property extends UIMLElement {

	public Property() {
		super("property");
	}

	public String getPartName() {
		return getAttribute("part-name");
	}

	public String getPartClass() {
		return getAttribute("part-class");
	}

	/**
	 * @return the child elements when there are any, else the text, or null when the text is empty
	 */
	public Object getValue() {
		if (!getChildElements().isEmpty()) {
			return getChildren();
		}
		return getText().length() > 0 ? getText() : null;
	}

	public List<IElement> getChildren() {
		return new ArrayList<IElement>(getChildElements());
	}
}
