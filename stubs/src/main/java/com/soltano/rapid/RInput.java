/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;

/**
 * An input port.
 */
public interface RInput extends RConcreteInput {

	String getInputName();

	/** @return the connections that end at this port */
	EList<RConnection> getConnections();

	RType getType();
}
