/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.ecore.EObject;

/**
 * An expression.
 */
public interface RExpression extends EObject {

	String getLanguage();
}
