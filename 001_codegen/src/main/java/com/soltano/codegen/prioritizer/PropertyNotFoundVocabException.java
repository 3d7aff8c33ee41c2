/*
 * Checked exception for a property the vocabulary lacks; it extends PrioritizerException, so
 * handlers for that type catch it too, and each constructor only forwards its arguments.
 */
package com.soltano.codegen.prioritizer;

public class PropertyNotFoundVocabException extends PrioritizerException {

	private static final long serialVersionUID = -455340518362151713L;

	public PropertyNotFoundVocabException() {
		super();
	}

	/**
	 * @param message
	 */
	public PropertyNotFoundVocabException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public PropertyNotFoundVocabException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public PropertyNotFoundVocabException(String message, Throwable cause) {
		super(message, cause);
	}

}
