/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A handler element: the handle of the behavior process it calls, with params and return values.
 */
public class Handler extends UIMLElement {

	public Handler() {
		super("handler");
	}

	public List<ReturnValue> getReturnValues() {
		return children("return-value");
	}

	public List<Param> getParams() {
		return children("param");
	}
}
