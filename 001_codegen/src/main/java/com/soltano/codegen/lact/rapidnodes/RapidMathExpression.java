/*
 * Adds an expression language, null until set, to an activity whose type the constructor fixes as
 * "MathExpression".
 */
package com.soltano.codegen.lact.rapidnodes;

/**
 * Wrapper for the Rapid "MathExpression" activity.
 *
 */
public class RapidMathExpression extends RapidActivity {

	private String language;
	
	public RapidMathExpression() {
		super();
		activityType = "MathExpression";
	}
	
	public String getLanguage() {
		return language;
	}
	
	public void setLanguage(final String inLanguage) {
		language = inLanguage;
	}
}
