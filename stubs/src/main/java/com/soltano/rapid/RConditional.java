/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;

/**
 * Runs one of two processes by its expressions.
 */
public interface RConditional extends RAbstractActivity {

	RMapInTo getDataIn();

	RProcess getTrue();

	RProcess getFalse();

	EList<RExpression> getExpressions();
}
