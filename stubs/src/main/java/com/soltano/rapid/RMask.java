/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;

/**
 * Removes fields.
 */
public interface RMask extends RAbstractActivity {

	EList<RTransform> getDeletes();
}
