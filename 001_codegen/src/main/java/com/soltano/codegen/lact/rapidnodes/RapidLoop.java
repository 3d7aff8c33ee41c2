/*
 * Loop activity that pairs one RapidExpression, null until set, with an ordered list of nested
 * child activities.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RapidLoop extends RapidActivity {

	private RapidExpression expression ;
	private List<RapidActivity> activities = new LinkedList<RapidActivity>();

	public RapidLoop() {
		super();
		activityType = "Loop";
	}
	public void setExpression(final RapidExpression exp) {
		expression = exp;
	}
	
	public RapidExpression getExpression() {
		return expression;
	}
	
	/**
	 * Stores the caller's list itself. Later addActivity calls append to it and throw
	 * NullPointerException if it is null.
	 */
	public void setActivities(final List<RapidActivity> acts) {
		activities = acts;
	}

	public void addActivity(final RapidActivity act) {
		activities.add(act);
	}

	public List<RapidActivity> getActivities() {
		return activities;
	}
}
