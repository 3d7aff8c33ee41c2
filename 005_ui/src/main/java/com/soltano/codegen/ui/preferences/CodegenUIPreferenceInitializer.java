/*
 * Sets the defaults for the preview preferences. Prompting starts on, and the stored platform
 * starts as a fixed target name.
 */
package com.soltano.codegen.ui.preferences;

import com.soltano.codegen.ui.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class CodegenUIPreferenceInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		/** Preferences for preview plugin*/
		store.setDefault(PreferenceConstants.PREVIEW_PROMPT_FOR_PLATFORM, true);
		// Defaults apply only while no explicit value is stored; PreviewAction overwrites this
		// value each time the prompt is confirmed.
		store.setDefault(PreferenceConstants.PREVIEW_PLATFORM, "JSP Thin Client");
	}

}
