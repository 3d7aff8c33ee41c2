/*
 * Mask activity that lists RapidTransform entries for masked fields, starting either empty or from
 * a copied list.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.LinkedList;
import java.util.List;

public class RapidMask extends RapidActivity {

	private List<RapidTransform> maskedFields = new LinkedList<RapidTransform>();
	public RapidMask() {
		super();
		activityType = "Mask";
	}
	
	public RapidMask(final List<RapidTransform> fields) {
		super();
		activityType = "Mask";
		// The field initializer has already created the list, so addAll copies the given
		// references into it.
		maskedFields.addAll(fields);
	}
	
	public void addMaskedField(final RapidTransform inField) {
	    maskedFields.add(inField);
	}
	
	public List<RapidTransform> getMaskedFields() {
	    return maskedFields;
	}
}
