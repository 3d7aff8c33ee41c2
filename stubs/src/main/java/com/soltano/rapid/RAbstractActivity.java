/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * An activity of a process, with its input and output ports.
 */
public interface RAbstractActivity extends EObject {

	String getActivityName();

	void setActivityName(String name);

	String getAlias();

	EList<RInput> getActivityInputs();

	EList<ROutput> getActivityOutputs();
}
