/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * Concatenates a field into another.
 */
public interface RConcat extends RTransform {

	String getDelimiter();

	String getSourcePath();

	String getTargetPath();
}
