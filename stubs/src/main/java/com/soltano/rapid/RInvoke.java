/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * An activity that calls a connection, a process, a process port or a literal.
 */
public interface RInvoke extends RAbstractActivity {

	RInvocable getTarget();

	String getOperation();
}
