/*
 * Sets default folder agent preferences by applying the shared agent defaults to this plugin's
 * store, which is the store SimpleFolderAgent.initialize reads.
 */
package com.soltano.codegen.agent.folder.preference;

import com.soltano.codegen.agent.AgentPreferenceInitializer;
import com.soltano.codegen.agent.folder.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

public class FolderPreferenceInitializer extends AbstractPreferenceInitializer {
	@Override
	public void initializeDefaultPreferences() {
		AgentPreferenceInitializer.setDefaults(Activator.getDefault().getPreferenceStore());
	}
}
