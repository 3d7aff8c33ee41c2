/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * An operand read from an input port of the activity.
 */
public interface RInputExpression extends RExpression {

	/** @return the dot path of the value in the input */
	String getValue();

	RInput getSource();

	String getFormat();

	RType getType();
}
