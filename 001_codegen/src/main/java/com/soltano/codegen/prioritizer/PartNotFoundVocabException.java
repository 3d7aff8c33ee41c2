/*
 * Checked exception for a part the vocabulary lacks; as a PrioritizerException subtype, handlers
 * for that type catch it too, and each constructor only forwards its arguments.
 */
package com.soltano.codegen.prioritizer;

public class PartNotFoundVocabException extends PrioritizerException {

	private static final long serialVersionUID = 156643825838567343L;

	public PartNotFoundVocabException() {
		super();
	}

	/**
	 * @param message
	 */
	public PartNotFoundVocabException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public PartNotFoundVocabException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public PartNotFoundVocabException(String message, Throwable cause) {
		super(message, cause);
	}

}
