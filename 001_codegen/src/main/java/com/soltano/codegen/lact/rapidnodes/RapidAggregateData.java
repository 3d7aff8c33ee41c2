/*
 * Aggregate-data activity that sets the inherited type to "AggregateData" and keeps an ordered
 * list of RapidTransform concatenations, which starts empty.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RapidAggregateData extends RapidActivity {
	
	private List<RapidTransform> concatenations = new LinkedList<RapidTransform>();
	
	public RapidAggregateData() {
		super();
		activityType = "AggregateData";
	}
	
	public void addConcatenation(final RapidTransform xform) {
		concatenations.add(xform);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<RapidTransform> getConcatenations() {
		return concatenations;
	}
}
