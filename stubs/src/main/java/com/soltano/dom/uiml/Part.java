/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A part element: a widget, with its class, alias, meta data, style, behavior and sub-parts.
 */
public class Part extends UIMLElement {

	public Part() {
		super("part");
	}

	/**
	 * @return the alias attribute, else the id
	 */
	public String getAlias() {
		String alias = getAttribute("alias");
		return alias != null ? alias : getId();
	}

	public void setAlias(String alias) {
		setAttribute("alias", alias);
	}

	/**
	 * @return the class attribute (a class of the vocabulary)
	 */
	public String getPartClass() {
		return getAttribute("class");
	}

	/**
	 * @return a new list of the sub-parts
	 */
	public List<Part> getParts() {
		return children("part");
	}

	public List<Meta> getMetas() {
		return children("meta");
	}

	public Behavior getBehavior() {
		return child("behavior");
	}

	public Style getStyle() {
		return child("style");
	}
}
