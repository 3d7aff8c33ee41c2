package com.soltano.codegen.ui.actions;

import org.eclipse.osgi.util.NLS;

/**Internationalization messages for code generation UI plugin*/
public class Messages extends NLS {
	/**
	 * NLS fills each public static String field from the bundle key with the same name, so
	 * renaming a field requires renaming its key.
	 */
	private static final String BUNDLE_NAME = "com.soltano.codegen.ui.actions.messages"; //$NON-NLS-1$

	public static String PreviewAction_ErrUnableToPreview;
	public static String PreviewAction_PreviewJobName_2;
	//code view plugin
	public static String CodeView_ErrNullTargetEditor;
	public static String CodeView_ErrDialogTitle;
	public static String CodeView_ErrDialogMsg;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
