package com.soltano.codegen.rapid.java.library;

/**
 * Date format exception
 * 
 */
public class DateFormatException extends Exception {
	/**
	 * Kept fixed so that serialized instances stay readable while the class is unchanged.
	 */
	private static final long	serialVersionUID	= 1222080082797426191L;

	/**
	 * Default constructor for a DateFormatException object.
	 */
	public DateFormatException() {
		super();
	}

	/**
	 * Constructs a new DateFormatException with the specified detail message.
	 * 
	 * @param message The detail message. The detail message is saved for later
	 *            retrieval with {@link getMessage()}.
	 */
	public DateFormatException(String message) {
		super(message);
	}

	/**
	 * Constructs a new DateFormatException with the specified cause.
	 * 
	 * @param cause The cause. The cause is saved for later retrieval with
	 *            {@link getCause()}.
	 */		
	public DateFormatException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Constructs a new DateFormatException with the specified detail message and cause.
	 * The detail message is saved for later retrieval {@link getMessage()}.
	 * The cause is saved for later retrieval with {@link getCause()}.
	 * 
	 * @param message The detail message. The detail message is saved for later retrieval
	 *            with {@link getMessage()}.
	 * @param cause The cause. The cause is saved for later retrieval with
	 *            {@link getCause()}.
	 */		
	public DateFormatException(String message, Throwable cause) {
		// DataFormatter passes the unparsable value and input pattern as the message and the parse
		// failure as the cause.
		super(message, cause);
	}
}
