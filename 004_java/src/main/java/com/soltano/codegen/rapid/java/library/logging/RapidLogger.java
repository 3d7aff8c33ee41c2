package com.soltano.codegen.rapid.java.library.logging;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This is the client side logging class in the Rapid Library. RapidLogger reads the system property
 * {@value #DEFAULT_LOGGER_SYSTEM_PROPERTY} for a implementation of {@link ILogger} to use for logging
 * purposes. If no system property is found, this class defaults to using the {@link ConsoleLogger}.
 * In addition, this class also allows the registering of additional Loggers using the {@link #addLogger(ILogger)}
 * method.
 *
 */
public abstract class RapidLogger {

	public static String DEFAULT_LOGGER_SYSTEM_PROPERTY = "com.soltano.codegen.rapid.logger";
	/**
	 * Receive every message after the default instance. There is no way to remove one.
	 */
	private static List<ILogger> loggers = new LinkedList<ILogger>();
	private static ILogger instance = null;

	public static void addLogger(ILogger logger) {
		loggers.add(logger);
	}

	private static ILogger instance() {
		// Resolved on the first log call and cached, so the system property is read only once.
		if (instance == null) {
			String className = System.getProperty(DEFAULT_LOGGER_SYSTEM_PROPERTY);
			if (className != null) {
				try {
					// The named class needs a public no-argument constructor and must implement
					// ILogger. Any failure, including a failed cast, falls back to ConsoleLogger.
					Class<?> clazz = Class.forName(className);
					instance = (ILogger) clazz.newInstance();
				} catch (Exception e) {
					instance = new ConsoleLogger();
					// Reported through the fallback itself, with no cause attached.
					instance.error("Unable to instantiate requested logger. Defaulting to ConsoleLogger.", null);
				}
			} else {
				instance = new ConsoleLogger();
			}
		}
		return instance;
	}

	/**
	 * Avaliable for general logging purposes.
	 */
	public static void info(String message) {
		// The default instance always logs first, then added loggers in the order they were added.
		instance().info(message);
		Iterator<ILogger> iter = loggers.iterator();
		while (iter.hasNext()) {
			ILogger logger = iter.next();
			logger.info(message);
		}
	}

	/**
	 * Avaliable for general error logging purposes.
	 */
	public static void error(String message, Throwable exception) {
		instance().error(message, exception);
		Iterator<ILogger> iter = loggers.iterator();
		while (iter.hasNext()) {
			ILogger logger = iter.next();
			logger.error(message, exception);
		}
	}
}
