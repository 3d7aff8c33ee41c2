/*
 * Pairs an agent name with its extension configuration element. The agent is created from the
 * element's "agent-class" attribute the first time it is asked for, and that same instance is
 * returned on every later call.
 */
package com.soltano.codegen.agent;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

class AgentInformation
{
  private static final String AGENT_CLASS = "agent-class";
  private String name;
  private IConfigurationElement extensionInfo;
  private AbstractAgent instance;
  
  AgentInformation(String name, IConfigurationElement extensionInfo)
  {
    this.name = name;
    this.extensionInfo = extensionInfo;
  }
  
  String getName()
  {
    return name;
  }
  
  IConfigurationElement getExtensionInfo()
  {
    return extensionInfo;
  }
  
  AbstractAgent getAgentInstance() throws CoreException
  {
    if (instance == null)
    {
      instance = (AbstractAgent) extensionInfo.createExecutableExtension(AGENT_CLASS);
    }
    
    return instance;
  }
}
