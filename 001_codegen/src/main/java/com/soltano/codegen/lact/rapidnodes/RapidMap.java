/*
 * Map activity holding an ordered list of RapidTransform mappings, created either empty or from a
 * given list.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RapidMap extends RapidActivity {

	private List<RapidTransform> mappingTransformations;
	
	public RapidMap() {
		super();
		activityType = "Map";
		mappingTransformations = new LinkedList<RapidTransform>();
	}
	
	public RapidMap(final List<RapidTransform> inTransforms) {
		super();
		activityType = "Map";
		mappingTransformations = new LinkedList<RapidTransform>();
		// Copies the elements into a new list, so later changes to inTransforms do not reach this
		// map; a null argument throws NullPointerException.
		mappingTransformations.addAll(inTransforms);
	}
	
	public void addTransformation(final RapidTransform xform) {
		mappingTransformations.add(xform);
	}

	public List<RapidTransform> getMappings() {
		return mappingTransformations;
	}
}
