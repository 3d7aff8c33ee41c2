package com.soltano.codegen.lact.rapidnodes;

/**
 * Abstract superclass parent to all connection model types (e.g. web services, RSS, etc.)
 *
 */
public abstract class RapidCnxDefinition implements IRapidInvocable {

	/**
	 * Null until setConnectionName, since no constructor sets it.
	 */
	protected String cnxName;
	
	public String getConnectionName() {
		return cnxName;
	}
	public void setConnectionName(final String name) {
		cnxName = name;
	}
	
}
