/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

import org.eclipse.emf.common.util.EList;

/**
 * A behaviour process: its ports, activities, connection definitions and links.
 */
public interface RProcess extends RAbstractActivity, RInvocable {

	EList<RConnectionDefinition> getConnectionDefinitions();

	EList<RLink> getLinks();

	EList<RAbstractActivity> getActivities();

	/** @return the meta data, or null when the process has no handle */
	MetaData getMetaData();
}
