/*
 * Web service connection information. It holds a service name and namespace fixed at construction,
 * and an ordered list of DataServiceMethodSignature entries appended through addSignature.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RWSCnxInfoNode extends RapidCnxInformation {

	private String serviceName;
	private String serviceNamespace;
	
	private List<DataServiceMethodSignature> serviceSignatures;
	
	public RWSCnxInfoNode(final String serviceName, final String serviceNamespace) {
		super();
		this.serviceName = serviceName;
		this.serviceNamespace = serviceNamespace;
		// Starts empty, so addSignature works as soon as the object is constructed.
		serviceSignatures = new LinkedList<DataServiceMethodSignature>();
	}

	public String getServiceName() {
		return serviceName;
	}
	
	public String getServiceNamespace() {
		return serviceNamespace;
	}
	
	public void addSignature(final DataServiceMethodSignature sig) {
		serviceSignatures.add(sig);
	}
	
	/**
	 * Returns the internal list itself, so a caller that modifies it changes this node.
	 */
	public List<DataServiceMethodSignature> getSignatures() {
		return serviceSignatures;
	}
	
	
}
