/*
 * Filter activity holding an ordered expression list and two free-form strings, filterType and
 * evaluationType, which stay null until set.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RapidFilter extends RapidActivity {

	private List<RapidExpression> expressions;
	private String filterType;
	private String evaluationType;
	
	public RapidFilter() {
		super();
		activityType = "Filter";
		expressions = new LinkedList<RapidExpression>();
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
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<RapidExpression> getExpressions() {
		return expressions;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(final String filterType) {
		this.filterType = filterType;
	}

	public String getEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(String evaluationType) {
		this.evaluationType = evaluationType;
	}
	
	
}
