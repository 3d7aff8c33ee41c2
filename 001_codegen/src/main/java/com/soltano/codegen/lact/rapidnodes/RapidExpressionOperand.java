package com.soltano.codegen.lact.rapidnodes;

/**
 * Operand is either a literal or data from a named input, optionally narrowed by dotPath; nothing
 * here prevents setting both.
 */
public class RapidExpressionOperand {

	
	/*
	 * if set, the operand is this literal value.
	 */
	private String literalValue = null;
	
	/*
	 * if set, the name of the process input the operand's data is taken from.
	 */
	private String inputName = null;
	
	/*
	 * if set, the path of the field within the input; if not set, the whole value is used.
	 */
	private String dotPath = null;
	
	
	/*
	 * the type of data for the operand.
	 */
	private RapidType dataType = null;
	
	/*
	 * optional format for textual date or time values
	 */
	private String dataFormat = null;
	
	
	
	/**
	 * Default constructor
	 */
	public RapidExpressionOperand() {
	}
	
	
	

	/**
	 * @return the literalValue
	 */
	public String getLiteralValue() {
		return literalValue;
	}

	/**
	 * @param literalValue the literalValue to set
	 */
	public void setLiteralValue(String literalValue) {
		// Setting a literal leaves inputName and dotPath untouched.
		this.literalValue = literalValue;
	}

	/**
	 * @return the inputName
	 */
	public String getInputName() {
		return inputName;
	}

	/**
	 * @param inputName the inputName to set
	 */
	public void setInputName(String inputName) {
		this.inputName = inputName;
	}

	/**
	 * @return the dotPath
	 */
	public String getDotPath() {
		return dotPath;
	}

	/**
	 * @param dotPath the dotPath to set
	 */
	public void setDotPath(String dotPath) {
		this.dotPath = dotPath;
	}

	/**
	 * @return the dataType
	 */
	public RapidType getDataType() {
		return dataType;
	}

	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(RapidType dataType) {
		this.dataType = dataType;
	}

	/**
	 * @return the dataFormat
	 */
	public String getDataFormat() {
		return dataFormat;
	}

	/**
	 * @param dataFormat the dataFormat to set
	 */
	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}
	
	
	
}
