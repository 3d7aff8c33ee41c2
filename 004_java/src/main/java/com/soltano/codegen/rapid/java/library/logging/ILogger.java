package com.soltano.codegen.rapid.java.library.logging;

/**
 * Defines Rapid's logging operations presented to Consumers.
 *
 */
public interface ILogger {
	// Persists the message in the implementation's log.
	public void info(String message);
	
	// Persists an error in the implementation's log. Passing in a null for the throwable is
	// acceptable.
	public void error(String message, Throwable throwable);
}
