/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A connection to a UIML screen.
 */
public interface RUIMLConnectionInformation extends RConnectionInformation {
}
