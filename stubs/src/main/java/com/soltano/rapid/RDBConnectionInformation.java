/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A database connection.
 */
public interface RDBConnectionInformation extends RConnectionInformation {
}
