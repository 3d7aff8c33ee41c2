/*
 * Eclipse NLS loads the bundle named by BUNDLE_NAME when the class is initialized and gives each
 * public static String field the entry whose key matches its name.
 */
package com.soltano.codegen.uct;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.soltano.codegen.uct.messages"; //$NON-NLS-1$

	public static String UCTBuilder_ErrUnableToBuildTree;
	public static String UCTBuilder_MsgCancelledByUser;
	public static String UCTBuilder_StatusBuildingTree;
	public static String UCTNodeFactory_ErrCannotCreatePrioritizer;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
