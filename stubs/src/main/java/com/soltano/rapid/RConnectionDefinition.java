/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A named connection (CSV, database, web service, RSS or UIML).
 */
public interface RConnectionDefinition extends RInvocable {

	RConnectionInformation getConnectionInformation();

	String getConnectionName();
}
