/*
 * Signals that code generation was cancelled, as a TargetException. The no-argument form supplies
 * its own CodegenStatus.
 */
package com.soltano.codegen.exceptions;

import com.soltano.codegen.CodegenStatus;

import org.eclipse.core.runtime.IStatus;

public class CancelledException extends TargetException {

	private static final long serialVersionUID = 1L;

	public CancelledException(IStatus status) {
		super(status);
	}

	/**
	 * Uses INFO severity rather than ERROR, so checks on the status severity do not read this as a
	 * failure.
	 */
	public CancelledException() {
		super(new CodegenStatus(IStatus.INFO, "Code generation cancelled by user."));
	}
}
