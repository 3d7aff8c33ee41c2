/*
 * CodegenException subtype extended by CancelledException and VisitorException, so one catch
 * covers both.
 */
package com.soltano.codegen.exceptions;

import org.eclipse.core.runtime.IStatus;

public class TargetException extends CodegenException {

	private static final long serialVersionUID = 1L;

	public TargetException(IStatus status) {
		super(status);
	}
}
