/*
 * Describes a named input. The name is fixed at construction, while the metadata text and the
 * RapidType are set later and stay null until then.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidInput {

	private String inputName;
	private String metaData;
	private RapidType type;
	
	public RapidInput(final String inputName) {
		this.inputName = inputName;
	}
	
	public String getInputName() {
		return inputName;
	}
	
	public String getMetaData() {
		return metaData;
	}
	
	public void setMetaData(final String inMetaData) {
		metaData = inMetaData;
	}
	
	public RapidType getType() {
		return type;
	}
	
	public void setType(final RapidType inType) {
		type = inType;
	}
}
