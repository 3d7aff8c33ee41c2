/*
 * Loads the wizard window titles and job-name pattern from the messages bundle; both wizards bind
 * GenerateCodeWizard_JobPrefix to the UIML project id.
 */
package com.soltano.codegen.ui.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.soltano.codegen.ui.wizard.messages";

	public static String GenerateCodeWizard_JobPrefix;

	public static String GenerateCodeWizard_WindowTitle;
	
	public static String GenerateWebServiceWizard_WindowTitle;

	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
