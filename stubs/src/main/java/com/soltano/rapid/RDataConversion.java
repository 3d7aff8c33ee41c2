/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;

/**
 * Converts the format of fields.
 */
public interface RDataConversion extends RAbstractActivity {

	EList<RDataFormat> getConversions();
}
