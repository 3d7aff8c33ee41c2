/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import com.soltano.dom.INode;

import java.util.ArrayList;
import java.util.List;

/**
 * A param element of a handler: a name, and the part that gives the value or child elements
 * (property, constant) that give it.
 */
public class Param extends UIMLElement {

	public Param() {
		super("param");
	}

	public String getPartName() {
		return getAttribute("part-name");
	}

	/**
	 * @return the name attribute, else the text
	 */
	public Object getValue() {
		String name = getName();
		return name != null ? name : getText();
	}

	public List<INode> getChildren() {
		return new ArrayList<INode>(getChildElements());
	}
}
