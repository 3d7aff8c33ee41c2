/*
 * Holds the localized texts of the two selection pages as public static fields. NLS fills them
 * from the page messages bundle, matching each field name to a bundle key, when the class is first
 * loaded. Renaming a field therefore needs the same rename of its key in the bundle.
 */
package com.soltano.codegen.ui.wizard.page;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	/** Name of the strings resource bundle */
	private static final String BUNDLE_NAME = "com.soltano.codegen.ui.wizard.page.messages";

	/** Text strings used on the ScreenSelectionPage */
	public static String ScreenSelectionPage_Title;
	public static String ScreenSelectionPage_Description;
	public static String ScreenSelectionPage_SelectScreens;
	public static String ScreenSelectionPage_CodeGeneratorOptions;
	public static String ScreenSelectionPage_CodeGenerator;
	public static String ScreenSelectionPage_OutputDirectory;
	/**
	 * BehaviorSelectionPage also reads this field and the ScreenSelectionPage
	 * ErrorProjectNotConfigured and ErrorProjectNotCreated texts, so these appear on both pages.
	 */
	public static String ScreenSelectionPage_ProjectInfo;
	public static String ScreenSelectionPage_ProjectType;
	public static String ScreenSelectionPage_Project;
	public static String ScreenSelectionPage_ErrorAtLeastOneScreen;
	public static String ScreenSelectionPage_ErrorNoCodeGeneratorSelected;
	public static String ScreenSelectionPage_ErrorOutputPathMustBeDirectory;
	public static String ScreenSelectionPage_ErrorOutputPathMustBeWriteable;
	public static String ScreenSelectionPage_ErrorOutputPathMustExist;
	public static String ScreenSelectionPage_ErrorProjectNotConfigured;
	public static String ScreenSelectionPage_ErrorProjectNotInitialized;
	public static String ScreenSelectionPage_ErrorProjectNotLoaded;
	public static String ScreenSelectionPage_ErrorProjectNotCreated;
	
	/** Text strings used on the BehaviorSelectionPage */
	public static String BehaviorSelectionPage_Title;
	public static String BehaviorSelectionPage_Description;
	public static String BehaviorSelectionPage_SelectBehaviors;
	public static String BehaviorSelectionPage_CodeGenerationOptions;
	public static String BehaviorSelectionPage_CodeGenerator;
	public static String BehaviorSelectionPage_OutputDirectory;
	public static String BehaviorSelectionPage_ProjectInfo;
	public static String BehaviorSelectionPage_ProjectType;
	public static String BehaviorSelectionPage_Project;
	/**
	 * BehaviorSelectionPage shows this when no behavior file is selected in its table.
	 */
	public static String BehaviorSelectionPage_ErrorAtLeastOneScreen;
	public static String BehaviorSelectionPage_ErrorNoCodeGeneratorSelected;
	/**
	 * validateOutputPath returns the three output-path texts, checked in order: path null or
	 * missing, then not a directory, then not writable.
	 */
	public static String BehaviorSelectionPage_ErrorOutputPathMustBeDirectory;
	public static String BehaviorSelectionPage_ErrorOutputPathMustBeWriteable;
	public static String BehaviorSelectionPage_ErrorOutputPathMustExist;
	public static String BehaviorSelectionPage_ErrorProjectNotConfigured;
	public static String BehaviorSelectionPage_ErrorProjectNotInitialized;
	public static String BehaviorSelectionPage_ErrorProjectNotLoaded;
	public static String BehaviorSelectionPage_ErrorProjectNotCreated;
	/**
	 * Runs once, on first use of the class, before any field is read; without it every field stays
	 * null.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class only serves as a holder of static strings.
	 */
	private Messages()
	{
	}
}
