/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;

/**
 * Keeps or blocks the items that match its expressions.
 */
public interface RFilter extends RAbstractActivity {

	EList<RExpression> getExpression();

	RFilterEvaluationType getFilterEvaluationType();

	RFilterType getFilterType();
}
