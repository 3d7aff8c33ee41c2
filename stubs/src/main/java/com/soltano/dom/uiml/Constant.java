/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A constant element, possibly with nested constants.
 */
public class Constant extends UIMLElement {

	public Constant() {
		super("constant");
	}

	public String getSource() {
		return getAttribute("source");
	}

	/**
	 * @return the value attribute, else the text
	 */
	public String getValue() {
		String value = getAttribute("value");
		return value != null ? value : getText();
	}

	public String getModel() {
		return getAttribute("model");
	}

	public String getMappingId() {
		return getAttribute("mapping-id");
	}

	public List<Constant> getConstants() {
		return children("constant");
	}
}
