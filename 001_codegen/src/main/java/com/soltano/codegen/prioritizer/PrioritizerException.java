/*
 * Checked base exception for prioritizer failures; its four constructors forward message and cause
 * unchanged to Exception, and both vocabulary lookup exceptions extend it.
 */
package com.soltano.codegen.prioritizer;

public class PrioritizerException extends Exception {

	private static final long serialVersionUID = -7013705882256359071L;

	
	/** Base-class constructor **/
	public PrioritizerException() {
		super();
	}

	/**
	 * @param message
	 */
	public PrioritizerException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public PrioritizerException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public PrioritizerException(String message, Throwable cause) {
		super(message, cause);
	}

}
