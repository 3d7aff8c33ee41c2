package com.soltano.codegen.rapid.java.library.exceptions;

/**
 * Indicates that a Rapid runtime operation, such as a reflective call, has failed.
 */
public class RapidException extends Exception {

	private static final long serialVersionUID = 3185473650264880017L;

    /**
     * Constructs a RapidException with the specified cause and a 
     * detail message of (cause==null ? null : cause.toString()).
     *
     * @param cause the cause. (A null value is permitted, and indicates that 
     * the cause is nonexistent or unknown.)
     */
    public RapidException(Throwable cause) {
	super(cause);
    }
}
