/*
 * Singleton that reads two Eclipse extension points once, when first built. One gives agent
 * declarations keyed by name; the other links agent names to target display names, where "*" means
 * every target. Agents and config objects are created from the stored configuration elements.
 * AgentInformation caches each agent, so repeated createInstance calls for a name return one
 * object. Unknown names give null, and creation failures are rethrown as ProjectAgentException
 * carrying the original status.
 */
package com.soltano.codegen.agent;

import com.soltano.codegen.exceptions.ProjectAgentException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class AgentFactory
{
  private static final String AGENT_EXTENSION_POINT_ID = "com.soltano.codegen.ProjectAgent";
  private static final String AGENT_SUPPORT_EXTENSION_POINT_ID = "com.soltano.codegen.ProjectAgentSupport";
  private static final String AGENT_TYPE_NAME = "name";
  private static final String AGENT_CONFIG_CLASS = "config-class";
  private static final String SUPPORT_AGENT_NAME = "agent_name";
  private static final String SUPPORT_TARGET_NAME = "target_display_name";
  /**
   * A support entry with this target name puts the agent in universalAgents instead of a
   * per-target set.
   */
  private static final String ALL_TARGETS = "*";
  /**
   * Only a name is returned; nothing checks that an agent with this name was registered.
   */
  private static final String DEFAULT_AGENT = "Folder";
  
  /**
   * Agent name to its extension data; a later declaration with the same name replaces the earlier
   * one.
   */
  private Map<String, AgentInformation> agentNameToInfoMap;
  /**
   * Target display name to the agent names declared for it.
   */
  private Map<String, Set<String>> targetNameToAgentsMap;
  /**
   * Agent names declared with "*", offered for every target.
   */
  private Set<String> universalAgents;
  
  private static AgentFactory instance;
  
  private AgentFactory()
  {
    agentNameToInfoMap = new HashMap<String, AgentInformation>();
    targetNameToAgentsMap = new HashMap<String, Set<String>>();
    universalAgents = new HashSet<String>();
    loadAgentExtenders();
    // Support entries are not checked against the loaded agents, so getAvailableAgents can list a
    // name for which createInstance returns null.
    loadAgentSupportExtender();
  }

  private void loadAgentSupportExtender()
  {
    final IExtensionRegistry registry = Platform.getExtensionRegistry();
    IExtensionPoint point = registry.getExtensionPoint(
        AGENT_SUPPORT_EXTENSION_POINT_ID);
    
    for(IExtension extension : point.getExtensions())
    {
      for(IConfigurationElement element : extension.getConfigurationElements())
      {
        String agentName = element.getAttribute(SUPPORT_AGENT_NAME);
        String targetName = element.getAttribute(SUPPORT_TARGET_NAME);
        
        // star means that agent applies to everything.
        if (targetName.equals(ALL_TARGETS))
        {
          universalAgents.add(agentName);
        }
        else
        {
          // The set for a target is created on first use and shared by every later entry for that
          // target.
          Set<String> agents = targetNameToAgentsMap.get(targetName);
          if (agents == null)
          {
            agents = new HashSet<String>();
            targetNameToAgentsMap.put(targetName, agents);
          }
          agents.add(agentName);
        }
      }
    }
  }

  private void loadAgentExtenders()
  {
    final IExtensionRegistry registry = Platform.getExtensionRegistry();
    IExtensionPoint point = registry.getExtensionPoint(
        AGENT_EXTENSION_POINT_ID);
    
    for(IExtension extension : point.getExtensions())
    {
      for(IConfigurationElement element : extension.getConfigurationElements())
      {
        String agentName = element.getAttribute(AGENT_TYPE_NAME);
        AgentInformation info = new AgentInformation(agentName, element);
        agentNameToInfoMap.put(agentName, info);
      }
    }
  }
  
  public static AgentFactory getInstance()
  {
    // The registry is read only here, so extensions seen at first use are the only ones this
    // factory ever knows.
    if (instance == null)
    {
      instance = new AgentFactory();
    }
    
    return instance;
  }
  
  public AbstractAgent createInstance(String agentName) throws ProjectAgentException
  {
    AbstractAgent agent = null;
    
    try
    {
      AgentInformation info = agentNameToInfoMap.get(agentName);
      if (info != null)
      {
        // Cached per name, so every agent name maps to one shared agent object.
        agent = info.getAgentInstance();
      }
    }
    catch(CoreException exception)
    {
      throw new ProjectAgentException(exception.getStatus());
    }
    
    return agent;
  }
  
  /**
   * Returns a set containing all of the available agents types.
   * @return see above
   */
  public Set<String> getAllAvailableAgents()
  {
    // This is the map's live key view, not a copy.
    return agentNameToInfoMap.keySet();
  }
  
  /**
   * Returns a set of agent types that can be used for the provided target.
   * @param targetName The target to obtain the supported agents for.
   * @return see above.
   */
  public Set<String> getAvailableAgents(String targetName)
  {
    // start as a copy of the universal agents
    Set<String> availableAgents = new HashSet<String>(universalAgents);
    
    // add the agents that apply to this specific target.
    Set<String> agents = targetNameToAgentsMap.get(targetName);
    // For example, if universal agents are {Folder} and the target lists {Y}, the result is
    // {Folder, Y}; an unknown target gets only {Folder}. The result is a fresh set, so callers may
    // change it.
    if (agents != null)
    {
      availableAgents.addAll(agents);
    }
    
    return availableAgents;
  }
  
  /**
   * Returns this factory's default agent.
   * @return This factory's default agent.
   */
  public String getDefaultAgent()
  {
    return DEFAULT_AGENT;
  }
  
  public AbstractAgentConfig createConfigInstance(String agentName) throws ProjectAgentException
  {
    // A new config object is made on each call, unlike agents, which are cached.
    IConfigurationElement element = getAgentExtensionInfo(agentName);
    AbstractAgentConfig config = null;

    try
    {
      if (element != null)
      {
        // The class named by config-class must extend AbstractAgentConfig, or this cast throws
        // ClassCastException.
        config = (AbstractAgentConfig) element
            .createExecutableExtension(AGENT_CONFIG_CLASS);
      }
    }
    catch(CoreException exception)
    {
      throw new ProjectAgentException(exception.getStatus());
    }

    return config;
  }
  
  private IConfigurationElement getAgentExtensionInfo(String agentName)
  {
    AgentInformation info = agentNameToInfoMap.get(agentName);
    
    if (info == null) return null;
    
    return info.getExtensionInfo();
  }
}
