/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.ecore.EObject;

/**
 * The end a connection leads to.
 */
public interface RConcreteInput extends EObject {

	String getMeta();
}
