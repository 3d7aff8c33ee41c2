/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A relation between two operands.
 */
public interface RRELExpression extends RExpression {

	RExpression getLeft();

	String getOperation();

	RExpression getRight();
}
