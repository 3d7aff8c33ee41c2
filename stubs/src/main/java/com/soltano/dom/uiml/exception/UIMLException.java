/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml.exception;

import com.soltano.dom.exception.ModelException;

/**
 * A UIML document lacks an element it must have.
 */
public class UIMLException extends ModelException {

	private static final long serialVersionUID = 1L;

	public UIMLException(String message) {
		super(message);
	}
}
