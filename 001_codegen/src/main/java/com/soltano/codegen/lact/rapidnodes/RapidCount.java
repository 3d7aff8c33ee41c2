package com.soltano.codegen.lact.rapidnodes;

/**
 * Wrapper for the Rapid "Count" activity.
 *
 */
public class RapidCount extends RapidActivity {

	/**
	 * Has no fields of its own; only the activity type marks it.
	 */
	public RapidCount() {
		super();
		activityType = "Count";
	}

}
