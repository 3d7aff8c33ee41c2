/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A date format conversion.
 */
public interface RDateFormat extends RDataFormat {

	String getCurrentFormat();
}
