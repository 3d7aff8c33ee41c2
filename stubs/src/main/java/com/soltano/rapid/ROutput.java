/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * An output port.
 */
public interface ROutput extends EObject {

	String getOutputName();

	/** @return the connections that start from this port */
	EList<RConnection> getConnections();

	RType getType();
}
