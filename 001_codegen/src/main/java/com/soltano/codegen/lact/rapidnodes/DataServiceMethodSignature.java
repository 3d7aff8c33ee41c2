/*
 * Holds a method name and two ordered parameter lists, one for invocation values and one for
 * authentication values. RWSCnxInfoNode.addSignature collects these signatures.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class DataServiceMethodSignature {

	private String methodName;
	private List<String> invocationParams;
	private List<String> authenticationParams;
		
	public DataServiceMethodSignature(final String inMethodName) {
		methodName = inMethodName;
		// Both lists start empty and are never null, so the add methods and getters need no null
		// checks.
		invocationParams = new LinkedList<String>();
		authenticationParams = new LinkedList<String>();
	}
	
	public void addInvocationParam(final String inParamValue) {
		invocationParams.add(inParamValue);
	}
	
	public void addAuthenticationParam(final String inParamValue) {
		authenticationParams.add(inParamValue);
	}
	
	public String getMethodName() {
		return methodName;
	}

	/**
	 * Returns the internal list itself, not a copy, so a caller that changes it changes this
	 * signature.
	 */
	public List<String> getInvocationParams() {
		return invocationParams;
	}

	public List<String> getAuthenticationParams() {
		return authenticationParams;
	}

}
