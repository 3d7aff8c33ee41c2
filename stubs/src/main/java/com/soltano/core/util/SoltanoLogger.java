/*
 * Stand-in for the Soltano designer's logger (com.soltano.core), which cannot be had:
 * it writes to the Eclipse log when the platform runs, else to the standard error stream.
 */
package com.soltano.core.util;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Logs statuses and messages of the plug-ins.
 */
public class SoltanoLogger {

	/**
	 * Logs a status.
	 * 
	 * @param status the status to log
	 */
	public static void log(IStatus status) {
		if (Platform.isRunning()) {
			ILog.of(SoltanoLogger.class).log(status);
		} else {
			System.err.println(status);
			if (status.getException() != null) {
				status.getException().printStackTrace();
			}
		}
	}

	/**
	 * Logs an error.
	 */
	public static void error(String pluginId, String msg, Throwable t) {
		log(new Status(IStatus.ERROR, pluginId, msg, t));
	}

	/**
	 * Logs a warning.
	 */
	public static void warning(String pluginId, String msg) {
		log(new Status(IStatus.WARNING, pluginId, msg));
	}

	/**
	 * Logs an information.
	 */
	public static void info(String pluginId, String msg) {
		log(new Status(IStatus.INFO, pluginId, msg));
	}
}
