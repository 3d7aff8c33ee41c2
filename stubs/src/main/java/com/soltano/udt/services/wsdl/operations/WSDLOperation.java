/*
 * Stands in for the Soltano designer's WSDL services, which cannot be had.
 */
package com.soltano.udt.services.wsdl.operations;

import com.soltano.udt.services.wsdl.types.ServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * An operation of a web service, with its parameters and its authentication (SOAP header)
 * parameters.
 */
public class WSDLOperation {

	private final String serviceName;
	private final String targetNamespace;
	private final String operationName;
	private final List<ServiceType> parameters = new ArrayList<ServiceType>();
	private final List<ServiceType> authenticationParameters = new ArrayList<ServiceType>();

	public WSDLOperation(String serviceName, String targetNamespace, String operationName) {
		this.serviceName = serviceName;
		this.targetNamespace = targetNamespace;
		this.operationName = operationName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getTargetNamespace() {
		return targetNamespace;
	}

	public String getOperationName() {
		return operationName;
	}

	/**
	 * @return the parameters of the input message (a list that may be added to)
	 */
	public List<ServiceType> getParameters() {
		return parameters;
	}

	/**
	 * @return the parameters of the input's SOAP headers (a list that may be added to)
	 */
	public List<ServiceType> getAuthenticationParameters() {
		return authenticationParameters;
	}
}
