/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A d-method element of a vocabulary: its type ("set" for a setter), return type and params.
 */
public class D_Method extends UIMLElement {

	public D_Method() {
		super("d-method");
	}

	public String getType() {
		String type = getAttribute("type");
		return type != null ? type : "";
	}

	public String getReturnType() {
		return getAttribute("return-type");
	}

	public List<D_Param> getD_Params() {
		return children("d-param");
	}
}
