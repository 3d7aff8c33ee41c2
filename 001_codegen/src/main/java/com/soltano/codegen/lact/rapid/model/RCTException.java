/*
 * Plain checked exception rather than a CoreException, with the four usual constructors for
 * combinations of message and cause.
 */
package com.soltano.codegen.lact.rapid.model;

public class RCTException extends Exception {

	private static final long serialVersionUID = 6076231854904833860L;


	public RCTException() {
	}

	public RCTException(String message) {
		super(message);
	}

	public RCTException(Throwable cause) {
		super(cause);
	}

	public RCTException(String message, Throwable cause) {
		super(message, cause);
	}

}
