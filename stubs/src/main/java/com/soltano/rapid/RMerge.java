/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;

/**
 * Merges item collections.
 */
public interface RMerge extends RAbstractActivity {

	EList<RTransform> getAdds();
}
