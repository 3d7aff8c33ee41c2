/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * How the expressions of a filter combine.
 */
public enum RFilterEvaluationType {
	ALL("all"), ANY("any");

	private final String literal;

	private RFilterEvaluationType(String literal) {
		this.literal = literal;
	}

	public String getLiteral() {
		return literal;
	}
}
