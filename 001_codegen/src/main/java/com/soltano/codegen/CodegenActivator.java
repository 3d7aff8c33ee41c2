package com.soltano.codegen;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Code Generation Plugin Activator.
 *
 */
public class CodegenActivator extends AbstractUIPlugin {

	public static final String	PLUGIN_ID	= "com.soltano.codegen"; //$NON-NLS-1$
	private static CodegenActivator instance;

	/**
	 * Creates the single instance of this plugin.
	 */
	public CodegenActivator() {
		// Set when the platform constructs the plugin; getInstance returns null before that.
		instance = this;
	}

	/**
	 * Gets the single instance of this plugin.
	 *
	 * @return The AbstractUIPlugin defined by this object.
	 */
	public static CodegenActivator getInstance() {
		return instance;
	}

}
