/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A text format conversion.
 */
public interface RStringFormat extends RDataFormat {
}
