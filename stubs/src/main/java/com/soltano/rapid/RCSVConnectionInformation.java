/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A CSV file connection.
 */
public interface RCSVConnectionInformation extends RConnectionInformation {
}
