package com.soltano.codegen.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Code Generation UI Plugin Activator.
 *
 */
public class Activator extends AbstractUIPlugin {

	private static Activator plugin;

	/**
	 * Creates the single instance of this plugin.
	 */
	public Activator() {
		plugin = this;
	}

	/**
	 * Gets the single instance of this plugin.
	 *
	 * @return the shared instance, whose preference store and dialog settings the pages use.
	 */
	public static Activator getDefault() {
		return plugin;
	}

}
