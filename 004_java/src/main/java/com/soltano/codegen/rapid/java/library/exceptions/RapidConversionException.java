package com.soltano.codegen.rapid.java.library.exceptions;

/**
 * Indicates that a marshalling operation has failed.
 */
public class RapidConversionException extends Exception {

	/**
	 * Fixed so serialized instances stay compatible across recompiles.
	 */
	private static final long serialVersionUID = -6214601714771552833L;

	/**
     * Constructs a RapidConversionException with null 
     * as its error detail message.
     */
    public RapidConversionException() {
	// No cause is set here, so initCause can still attach one later.
	super();
    }

    /**
     * Constructs a RapidConversionException with the specified detail message.
     *
     * @param message the detail message. The detail message is saved for 
     * later retrieval by the {@link Throwable#getMessage()} method.
     */
    public RapidConversionException(String message) {
	super(message);
    }
    
    /**
     * Constructs a RapidConversionException with the specified cause and a 
     * detail message of (cause==null ? null : cause.toString()) (which 
     * typically contains the class and detail message of cause).
     *
     * @param cause the cause. (A null value is permitted, and indicates that 
     * the cause is nonexistent or unknown.)
     */
    public RapidConversionException(Throwable cause) {
	super(cause);
    }
    
    /**
     * Constructs a RapidConversionException with the specified detail message 
     * and cause.
     *
     * @param cause the cause. (A null value is permitted, and indicates that 
     * the cause is nonexistent or unknown.)
     * @param message the detail message..
     */
    public RapidConversionException(String message, Throwable cause) {
	// Unlike the cause-only constructor, the message is kept exactly as given, even when a cause
	// is present.
	super(message, cause);
    }
}
