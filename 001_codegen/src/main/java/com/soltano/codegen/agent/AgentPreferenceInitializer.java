/*
 * Sets empty defaults for the output, library and source folder preference keys, so each key has a
 * value in the store before the user sets one.
 */
package com.soltano.codegen.agent;

import org.eclipse.jface.preference.IPreferenceStore;

public class AgentPreferenceInitializer
{
  public static void setDefaults(IPreferenceStore store)
  {
    store.setDefault(AgentPreferenceConstants.P_OUTPUT_PATH, "");
    store.setDefault(AgentPreferenceConstants.P_LIB_DIR, "");
    store.setDefault(AgentPreferenceConstants.P_SRC_DIR, "");
  }
}
