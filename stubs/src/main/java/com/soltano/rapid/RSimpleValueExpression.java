/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A literal operand.
 */
public interface RSimpleValueExpression extends RExpression {

	String getValue();

	String getFormat();

	RType getType();
}
