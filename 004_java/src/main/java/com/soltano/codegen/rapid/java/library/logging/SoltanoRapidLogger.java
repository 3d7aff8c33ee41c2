package com.soltano.codegen.rapid.java.library.logging;

import com.soltano.core.util.SoltanoLogger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Implementation of Rapid Logger that hands back logging events to the Soltano Rapid
 * implementation in Eclipse.
 *
 */
public class SoltanoRapidLogger implements ILogger {

	public void info(String message) {
		// Both levels report under the same plug-in id, com.soltano.codegen.rapid.java.
		Status status = new Status(IStatus.INFO, "com.soltano.codegen.rapid.java", message);
		SoltanoLogger.log(status);
	}

	public void error(String message, Throwable throwable) {
		// The throwable may be null, as ILogger allows.
		Status status = new Status(IStatus.ERROR, "com.soltano.codegen.rapid.java", message, throwable);
		SoltanoLogger.log(status);
	}
}
