/*
 * Stands in for the Soltano designer's WSDL services, which cannot be had.
 */
package com.soltano.udt.services.wsdl.types;

/**
 * A parameter of a web service operation.
 */
public class ServiceType {

	private final String componentName;

	public ServiceType(String componentName) {
		this.componentName = componentName;
	}

	/**
	 * @return the parameter's name
	 */
	public String getComponentName() {
		return componentName;
	}
}
