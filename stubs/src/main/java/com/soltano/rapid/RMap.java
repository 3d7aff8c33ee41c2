/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;

/**
 * Maps fields to other paths.
 */
public interface RMap extends RAbstractActivity {

	EList<RTransform> getAdds();
}
