package com.soltano.codegen.lact.rapidnodes;

public class RLiteralCnxInfoNode extends RapidCnxInformation {

	/** The Rapid live-app type which the literal value is to be converted into */
	private RapidType literalType;
	/** The String-based literal value to be converted into the Rapid literal type */
	private String literalValue;
	
	
	/**
	 * No conversion or validation happens here; type and string value are kept exactly as passed.
	 */
	public RLiteralCnxInfoNode(final RapidType inType, final String literalVal) {
		literalType = inType;
		literalValue = literalVal;
	}

	public RapidType getLiteralType() {
		return literalType;
	}

	public String getLiteralValue() {
		return literalValue;
	}

}
