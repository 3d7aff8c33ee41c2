/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * What a filter does with the items that match.
 */
public enum RFilterType {
	PASS("pass"), BLOCK("block");

	private final String literal;

	private RFilterType(String literal) {
		this.literal = literal;
	}

	public String getLiteral() {
		return literal;
	}
}
