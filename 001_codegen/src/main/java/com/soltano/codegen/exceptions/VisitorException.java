package com.soltano.codegen.exceptions;

import org.eclipse.core.runtime.IStatus;

/**
 * TargetException subtype wrapping an IStatus, so a catch of TargetException also handles it.
 */
public class VisitorException extends TargetException {

	private static final long serialVersionUID = 1L;

	public VisitorException(IStatus status) {
		super(status);
	}
}
