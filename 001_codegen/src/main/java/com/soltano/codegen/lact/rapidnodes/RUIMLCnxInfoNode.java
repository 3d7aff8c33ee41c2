package com.soltano.codegen.lact.rapidnodes;

public class RUIMLCnxInfoNode extends RapidCnxInformation {

	private String parentScreenID;
	
	/**
	 * Generic URL readers of this connection get the parent screen ID instead.
	 */
	@Override
	public String getURL() {
		return parentScreenID;
	}

	@Override
	public void setURL(final String url) {
		// The URL is not stored; getURL returns the parent screen ID instead.
	}

	public void setParentScreenID(final String parentIDS) {
		parentScreenID = parentIDS;
	}
	public String getParentScreenID() {
		return parentScreenID;
	}
}
