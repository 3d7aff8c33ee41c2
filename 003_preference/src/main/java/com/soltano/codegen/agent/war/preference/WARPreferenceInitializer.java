/*
 * Fills in default preference values for this plugin by handing its own preference store to the
 * shared agent defaults routine, so the defaults come from that routine rather than from this
 * class.
 */
package com.soltano.codegen.agent.war.preference;

import com.soltano.codegen.agent.AgentPreferenceInitializer;
import com.soltano.codegen.agent.war.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Class used to initialize default preference values.
 */
public class WARPreferenceInitializer extends AbstractPreferenceInitializer {

	/**
	 * Constructor for WARPreferenceInitializer.
	 */
	public WARPreferenceInitializer() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences
	 * ()
	 */
	public void initializeDefaultPreferences() {
		// Eclipse invokes this when default preference values are requested; the store belongs to
		// this plugin's activator.
		AgentPreferenceInitializer.setDefaults(Activator.getDefault().getPreferenceStore());
	}

}
