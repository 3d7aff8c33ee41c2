/*
 * Removes items whose value at a dot-path repeats an earlier item's value, keeping the first
 * occurrence, and returns the same collection it was given. Values are compared by their string
 * form, and with a null path nothing is removed. Removal happens after the scan so the collection
 * is not changed while it is being iterated.
 */
package com.soltano.codegen.rapid.java.library;

import java.util.HashSet;
import java.util.Set;

public class Unique implements IExecutable {

	private RapidCollection<Item> items;

	private String comparatorPath;

	public Unique(RapidCollection<Item> items, String comparatorPath) {
		this.items = items;
		this.comparatorPath = comparatorPath;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.soltano.codegen.rapid.java.library.IExecutable#execute()
	 */
	@SuppressWarnings("unchecked")
	public RapidType execute() {

		Set duplicates = new HashSet();
		Set seenValues = new HashSet();

		for (Item item : this.items) {
			if (this.comparatorPath != null) {
				RapidType value = ItemsDotPath.getPropertyValueByPath(item, this.comparatorPath);
				if (seenValues.contains(value.toString())) {
					duplicates.add(item);
				} else {
					seenValues.add(value.toString());
				}
			}
		}

		for (Item item : (Set<Item>) duplicates) {
			this.items.remove(item);
		}

		return this.items;
	}
}
