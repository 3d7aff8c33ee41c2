/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * Runs a process while its expression holds.
 */
public interface RLoop extends RAbstractActivity {

	RExpression getExpression();

	RProcess getProcess();
}
