/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.ecore.EObject;

/**
 * The meta data of a process.
 */
public interface MetaData extends EObject {

	/** @return the handle UIML handlers call the process by */
	String getHandle();
}
