/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * An RSS feed connection.
 */
public interface RRSSConnectionInformation extends RConnectionInformation {
}
