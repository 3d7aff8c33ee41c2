/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * Computes a math expression.
 */
public interface RMathExpression extends RAbstractActivity {

	String getLanguage();
}
