package com.soltano.codegen.lact.rapidnodes;

/**
 * Implemented by RapidCnxDefinition, so every connection type can be an Invoke target.
 */
public interface IRapidInvocable {

	
	// marker interface for entities which an "Invoke" activity can invoke
	// (i.e. out connections or Rapid processes)
}
