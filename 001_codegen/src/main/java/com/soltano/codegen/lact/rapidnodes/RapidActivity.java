package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract superclass of all Rapid activities. Contains common components such as activity name, etc.
 *
 */
public abstract class RapidActivity {

	/** The name of the activity */
	protected String activityName;
	/** The type (qualifier) of this activity (e.g. "Invoke", "Map", etc.) */
	protected String activityType;
	protected String alias;
	
	/**
	 * Inputs and outputs stay null until set or first added to, so getInputs and getOutputs can
	 * return null.
	 */
	protected List<RapidInput> inputs;
	protected List<RapidOutput> outputs;
	
	public String getActivityType() {
		return activityType;
	}
	
	public void setActivityName(final String inName) {
		activityName = inName;
	}
	
	public String getActivityName() {
		return activityName;
	}
	
	/**
	 * Stores the caller's list itself, so later addInput calls append to that list; null restores
	 * lazy creation.
	 */
	public void setInputs(final List<RapidInput> inInputs) {
		inputs = inInputs;
	}
	
	public void addInput(final RapidInput in) {
		if (inputs == null) {
			inputs = new LinkedList<RapidInput>();
		}
		inputs.add(in);
	}
	
	public List<RapidInput> getInputs() {
		return inputs;
	}
	
	public void setOutputs(final List<RapidOutput> inOutputs) {
		outputs = inOutputs;
	}
	
	public void addOutput(final RapidOutput out) {
		if (outputs == null) {
			outputs = new LinkedList<RapidOutput>();
		}
		outputs.add(out);
	}
	
	public List<RapidOutput> getOutputs() {
		return outputs;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(final String alias) {
		this.alias = alias;
	}

	
}
