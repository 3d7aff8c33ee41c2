/*
 * Stands in for the Soltano designer's WSDL services, which cannot be had; hands on to wsdl4j.
 */
package com.soltano.udt.services.wsdl;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.xml.WSDLReader;

import com.ibm.wsdl.factory.WSDLFactoryImpl;

/**
 * Reads WSDL documents.
 */
public class TypeDefinitionLoader {

	/**
	 * Reads the WSDL document at the URL (or file path), with the documents it imports.
	 */
	public static Definition getWSDLDefinition(String url) throws WSDLException {
		WSDLReader reader = new WSDLFactoryImpl().newWSDLReader();
		reader.setFeature("javax.wsdl.verbose", false);
		reader.setFeature("javax.wsdl.importDocuments", true);
		return reader.readWSDL(url);
	}
}
