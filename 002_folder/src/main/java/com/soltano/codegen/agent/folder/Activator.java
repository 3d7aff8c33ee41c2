package com.soltano.codegen.agent.folder;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Folder project agent plugin activator.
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
	 * @return the shared instance, whose preference store holds the agent's preferences.
	 */
	public static Activator getDefault() {
		return plugin;
	}

}
