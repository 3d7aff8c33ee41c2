/*
 * Supplies the localized texts for the screen selection page. When the class first loads, NLS
 * fills each public static field from the bundle named below.
 */
package com.soltano.codegen.agent.folder;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.soltano.codegen.agent.folder.messages"; //$NON-NLS-1$

	/**
	 * NLS assigns each field the value whose key matches the field's name.
	 */
	public static String ScreenSelectionPage_Title;
	public static String ScreenSelectionPage_Description;
	public static String ScreenSelectionPage_SelectScreens;
	public static String ScreenSelectionPage_CodeGeneratorOptions;
	public static String ScreenSelectionPage_CodeGenerator;
	public static String ScreenSelectionPage_OutputDirectory;
	public static String ScreenSelectionPage_ProjectType;
	public static String ScreenSelectionPage_Project;
	public static String ScreenSelectionPage_ErrorAtLeastOneScreen;
	public static String ScreenSelectionPage_ErrorNoCodeGeneratorSelected;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	/**
	 * The private constructor blocks instances, because the fields are only read statically.
	 */
	private Messages() {
		
	}
}
