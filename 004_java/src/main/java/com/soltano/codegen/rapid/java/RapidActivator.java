package com.soltano.codegen.rapid.java;

import org.eclipse.core.runtime.Plugin;

/**
 * Rapid Java Runtime Library Plugin Activator.
 *
 */
public class RapidActivator extends Plugin {

	private static RapidActivator instance;

	/**
	 * Creates the single instance of this plugin.
	 */
	public RapidActivator() {
		instance = this;
	}

	/**
	 * Gets the single instance of this plugin.
	 *
	 * @return the activator of this bundle, or null when the bundle is not running.
	 */
	public static RapidActivator getDefault() {
		return instance;
	}

}
