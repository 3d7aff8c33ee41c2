/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A field format conversion.
 */
public interface RDataFormat extends RAbstractActivity {

	String getNewFormat();

	String getTarget();
}
