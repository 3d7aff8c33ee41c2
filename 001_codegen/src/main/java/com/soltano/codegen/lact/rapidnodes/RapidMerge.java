/*
 * Merge activity holding RapidTransform merge inputs; getMappings returns them under the same
 * method name RapidMap uses.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RapidMerge extends RapidActivity {

	private List<RapidTransform> mergeInputs = new LinkedList<RapidTransform>();
	public RapidMerge() {
		super();
		activityType = "Merge";
	}
	
	public RapidMerge(final List<RapidTransform> xforms) {
		super();
		activityType = "Merge";
		// Copies the given elements into the internal list; a null list throws
		// NullPointerException.
		mergeInputs.addAll(xforms);
	}
	
	public void addTransformation(final RapidTransform xform) {
	    mergeInputs.add(xform);
	}
	
	public List<RapidTransform> getMappings() {
	    return mergeInputs;
	}

}
