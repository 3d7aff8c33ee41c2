/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


/**
 * A return-value element of a handler: a name, and the part that receives the value.
 */
public class ReturnValue extends UIMLElement {

	public ReturnValue() {
		super("return-value");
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
}
