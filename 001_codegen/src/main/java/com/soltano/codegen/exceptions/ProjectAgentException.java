/*
 * Checked CoreException wrapping an IStatus; it is outside CodegenException, so catching
 * CodegenException does not handle it.
 */
package com.soltano.codegen.exceptions;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public class ProjectAgentException extends CoreException {

	private static final long serialVersionUID = 1L;

	public ProjectAgentException(IStatus status) {
		super(status);
	}
}
