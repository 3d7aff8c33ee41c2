package com.soltano.codegen.rapid.java.library.logging;

/**
 * Default logging implementation which writes data to the console.
 *
 */
public class ConsoleLogger implements ILogger {

	/**
	 * {@inheritDoc}
	 */
	public void info(String message) {
		// %tc prints the full date and time. Output goes to standard error.
		String formatted = String.format("[%tc]: %s", System.currentTimeMillis(), message);
		System.err.println(formatted);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void error(String message, Throwable throwable) {
		info(message);
		// A null throwable logs only the message line.
		if(throwable != null)
			throwable.printStackTrace();
	}
}
