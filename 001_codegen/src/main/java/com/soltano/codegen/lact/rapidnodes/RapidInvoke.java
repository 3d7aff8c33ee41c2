package com.soltano.codegen.lact.rapidnodes;

public class RapidInvoke extends RapidActivity {

	/* the target of this Invoke activity can be any entity which can be "invoked":
	 * connections or Rapid processes.
	 */
	private IRapidInvocable target;
	/**
	 * Separate from the inherited outputs list; setOutput does not add it there.
	 */
	private RapidOutput output;
	
	private String operationName;
	
	
	public RapidInvoke() {
		super();
		activityType = "Invoke";
	}
	
	/**
	 * Accepts any invocable, a connection or a process, with no type check.
	 */
	public void setInvocableTarget(final IRapidInvocable inTarget) {
		target = inTarget;
	}
	
	public IRapidInvocable getTarget() {
		return target;
	}
			
	public RapidOutput getOutput() {
		return output;
	}

	public void setOutput(RapidOutput output) {
		this.output = output;
	}

	/**
	 * @return the operationName
	 */
	public String getOperationName() {
		return operationName;
	}

	/**
	 * @param operationName the operationName to set
	 */
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
		
	
}
