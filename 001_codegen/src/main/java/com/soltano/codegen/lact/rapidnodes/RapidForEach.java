/*
 * For-each activity that nests an ordered list of child RapidActivity objects. setActivities swaps
 * in a new list, and addActivity appends to whichever list is current.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RapidForEach extends RapidActivity {

	private List<RapidActivity> activities = new LinkedList<RapidActivity>();

	public RapidForEach() {
		super();
		activityType = "ForEach";
	}
	/**
	 * Later addActivity calls append to the list stored here.
	 */
	public void setActivities(final List<RapidActivity> activities) {
		this.activities = activities;
	}

	public void addActivity(final RapidActivity activity) {
		activities.add(activity);
	}

	public List<RapidActivity> getActivities() {
		return activities;
	}

}
