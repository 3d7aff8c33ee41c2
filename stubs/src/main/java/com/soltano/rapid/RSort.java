/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;

/**
 * Sorts items.
 */
public interface RSort extends RAbstractActivity {

	EList<String> getDirection();

	EList<String> getKey();
}
