/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.ecore.EObject;

/**
 * A data connection from an output port to an input port.
 */
public interface RConnection extends EObject {

	RConcreteInput getInput();

	ROutput getOutput();
}
