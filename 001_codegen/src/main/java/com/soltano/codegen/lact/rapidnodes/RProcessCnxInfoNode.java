/*
 * Connection information whose target is a RapidProcess, fixed when the object is constructed.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RProcessCnxInfoNode extends RapidCnxInformation {

	private RapidProcess target;
	
	public RProcessCnxInfoNode(final RapidProcess target) {
		this.target = target;
	}
	
	public RapidProcess getTargetProcess() {
		return target;
	}
}
