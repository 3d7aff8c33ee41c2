/*
 * CodegenException subtype and sibling of TargetException, so catching TargetException does not
 * handle it.
 */
package com.soltano.codegen.exceptions;

import org.eclipse.core.runtime.IStatus;

public class UnsupportedTargetException extends CodegenException {

	private static final long serialVersionUID = 1L;

	public UnsupportedTargetException(IStatus status) {
		super(status);
	}
}
