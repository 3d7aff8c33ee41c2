/*
 * Keys under which agent settings are saved in dialog settings and preference stores.
 */
package com.soltano.codegen.agent;

public class AgentPreferenceConstants
{
  public static final String P_OUTPUT_PATH = "outputPathPreference";
  public static final String P_LIB_DIR = "libDirPreference";
  public static final String P_SRC_DIR = "srcDirPreference";
}
