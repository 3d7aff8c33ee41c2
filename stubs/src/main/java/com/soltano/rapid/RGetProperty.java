/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * Reads a property of a widget.
 */
public interface RGetProperty extends RAbstractActivity {

	String getPropertyName();
}
