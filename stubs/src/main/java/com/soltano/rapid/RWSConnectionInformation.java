/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A web service connection.
 */
public interface RWSConnectionInformation extends RConnectionInformation {
}
