/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.ecore.EObject;

/**
 * Where a connection definition leads.
 */
public interface RConnectionInformation extends EObject {
}
