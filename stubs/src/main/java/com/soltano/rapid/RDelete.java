/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * Removes a field.
 */
public interface RDelete extends RTransform {

	String getFromPath();
}
