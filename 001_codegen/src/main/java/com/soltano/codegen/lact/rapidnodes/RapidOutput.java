/*
 * Named activity output. It carries a RapidType value, null until setValue is called, and two
 * flags that mark it as a process output or a conditional output.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidOutput {

	private String outputName;
	private RapidType value;
	/**
	 * Both flags default to false, so an output is neither kind until a setter marks it.
	 */
	private boolean isProcessOutput = false;
	private boolean isConditionalOutput = false;
	
	/**
	 * The name is fixed here, since the class has no setter for it.
	 */
	public RapidOutput(final String outputName) {
		this.outputName = outputName;
	}
	
	public String getOutputName() {
		return outputName;
	}
	
	public RapidType getValue() {
		return value;
	}
	
	public void setValue(final RapidType inValue) {
		value = inValue;
	}
	
	public void setIsProcessOutput(final boolean flag) {
		isProcessOutput = flag;
	}
	
	public boolean isProcessOutput() {
		return isProcessOutput;
	}

	public boolean isConditionalOutput() {
		return isConditionalOutput;
	}

	public void setConditionalOutput(boolean isConditionalOutput) {
		this.isConditionalOutput = isConditionalOutput;
	}
		
}
