/*
 * Holds the localized strings for the code generation wizard's document selection page. The
 * messages bundle fills them into these public static fields when the class loads.
 */
package com.soltano.codegen;

import org.eclipse.osgi.util.NLS;

/**
 * NLS enhanced messages specific to this plugin
 */
public class CodegenMessages extends NLS {
	private static final String	BUNDLE_NAME	= "com.soltano.codegen.messages";	//$NON-NLS-1$

	public static String		WizardTitle;

	public static String		UIMLDocSelectionPageOptionsButton;
	public static String		UIMLDocSelectionPageBrowseButton;
	public static String		UIMLDocSelectionPageBrowseLabel;
	public static String		UIMLDocSelectionPageInvalidOutputPath;
	public static String		UIMLDocSelectionPageNonWritableOutputPath;
	public static String		UIMLDocSelectionPageSelectTargetLabel;
	public static String		UIMLDocSelectionPageNoResourcesSelected;
	public static String		UIMLDocSelectionPageDesc;
	public static String		UIMLDocSelectionPageTitle;
	public static String		UIMLDocSelectionPageInvalidOuputPathSpaces;

	static {
		// Matches each public static String field to the bundle key of the same name, so renaming
		// a field also requires renaming its key.
		NLS.initializeMessages(BUNDLE_NAME, CodegenMessages.class);
	}
}
