package com.soltano.codegen.rapid.java.library;

import java.util.HashMap;
import java.util.Map;

/**
 * Execute the given process.
 * 
 */
public class InvokeProcess implements IExecutable {
	/**
	 * Keyed by name, so adding an input twice keeps only the last value.
	 */
	private Map<String, RapidType>	procInputs	= new HashMap<String, RapidType>();
	private RapidProcess			process;

	/**
	 * Construst an invoker of a process.  This should be setup as an action in an Activity.
	 * @param process the RapidProcess implementation to be executed.
	 */
	public InvokeProcess(RapidProcess process) {
		this.process = process;
	}

	public void addInput(String procInputName, RapidType data) {
		procInputs.put(procInputName, data);
	}

	/**
	 * Passes every stored input to the process again on each call, in no fixed order, then runs
	 * it.
	 */
	public RapidType execute() {
		// Need to add all of the inputs to the process here.
		for (String inputName : procInputs.keySet()) {
			RapidType input = procInputs.get(inputName);
			process.addInputs(inputName, input);
		}
		return process.execute();
	}
}
