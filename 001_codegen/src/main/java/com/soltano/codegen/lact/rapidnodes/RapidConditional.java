/*
 * Conditional activity holding an ordered expression list and two RapidProcess branches. Both
 * branches are fixed at construction and have no setters.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RapidConditional extends RapidActivity {

	private List<RapidExpression> expressions;
	
	private RapidProcess truePath;
	private RapidProcess falsePath;
	
	public RapidConditional(final RapidProcess inTruePath, final RapidProcess inFalsePath) {
		super();
		activityType = "Conditional";
		expressions = new LinkedList<RapidExpression>();
		truePath = inTruePath;
		falsePath = inFalsePath;
	}
	
	/**
	 * Replaces the list rather than merging into it; after a null argument, addExpression throws
	 * NullPointerException.
	 */
	public void setExpressions(final List<RapidExpression> inExpressions) {
		expressions = inExpressions;
	}
	
	public void addExpression(final RapidExpression inExp) {
		expressions.add(inExp);
	}
	
	public List<RapidExpression> getExpressions() {
		return expressions;
	}
	
	/**
	 * Returns the process passed as inTruePath. Either branch may be null if the constructor was
	 * given null.
	 */
	public RapidProcess getTruthPath() {
		return truePath;
	}
	
	public RapidProcess getFalsePath() {
		return falsePath;
	}
		
}
