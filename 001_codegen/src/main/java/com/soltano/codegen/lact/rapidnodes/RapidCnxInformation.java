package com.soltano.codegen.lact.rapidnodes;

/**
 * Abstract superclass parent to connection model types which store a URL.
 *
 */
public abstract class RapidCnxInformation extends RapidCnxDefinition {

	protected String url;
	
	/**
	 * Some subclasses override getURL and setURL to use another field instead.
	 */
	public String getURL() {
		return url;
	}
	
	public void setURL(final String inURL) {
		url = inURL;
	}
	
}
