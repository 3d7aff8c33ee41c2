/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * Sets a property of a widget.
 */
public interface RSetProperty extends RAbstractActivity {

	String getPropertyName();
}
