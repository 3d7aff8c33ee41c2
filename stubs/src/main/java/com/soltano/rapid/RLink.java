/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.ecore.EObject;

/**
 * A control link between two activities.
 */
public interface RLink extends EObject {

	RAbstractActivity getLinkFrom();

	RAbstractActivity getLinkTo();
}
