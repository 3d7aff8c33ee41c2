/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * Runs a process for each item.
 */
public interface RForEach extends RAbstractActivity {

	RProcess getProcess();
}
