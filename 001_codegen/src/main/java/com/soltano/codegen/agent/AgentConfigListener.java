package com.soltano.codegen.agent;

/**
 * An interface used to listen for changes to an agent configuration
 *
 */
public interface AgentConfigListener
{
	/**
	 * This method is fired when an agent's config has changed.
	 */
	public void configChanged();
}
