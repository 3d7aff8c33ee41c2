/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * Copies a field to another path.
 */
public interface RAdd extends RTransform {

	String getToPath();

	String getFromPath();
}
