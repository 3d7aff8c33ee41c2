/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A number format conversion.
 */
public interface RNumberFormat extends RDataFormat {
}
