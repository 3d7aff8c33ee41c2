/*
 * A code generation exception built from an IStatus, so UI code can show the status in an error
 * dialog.
 */
package com.soltano.codegen.ui.exceptions;

import com.soltano.codegen.exceptions.CodegenException;

import org.eclipse.core.runtime.IStatus;

public class CodegenUIException extends CodegenException {
	private static final long serialVersionUID = -4938943882257098876L;

	public CodegenUIException(IStatus status) {
		super(status);
	}
}
