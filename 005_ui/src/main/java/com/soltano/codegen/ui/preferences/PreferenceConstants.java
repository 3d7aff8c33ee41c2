/*
 * Preference store keys shared by the preview action, its dialog, the initializer and the
 * preference page.
 */
package com.soltano.codegen.ui.preferences;

public class PreferenceConstants
{

	public static final String PREVIEW_PROMPT_FOR_PLATFORM = "com.soltano.codegen.ui.preferences.preview.platform.prompt";
	
	public static final String PREVIEW_PLATFORM = "com.soltano.codegen.ui.preferences.preview.platform.choice";
}
