package com.soltano.codegen.lact.rapidnodes;

/**
 * Its class alone distinguishes RSS connections from other connection types.
 */
public class RRSSCnxInfoNode extends RapidCnxInformation {

	// No RSS-specific connection information is kept beyond the inherited
	// connection name and URL.
	
}
