/*
 * Sorts a collection of items by one property, ascending or descending, and puts the sorted order
 * back into that collection. The constructors merge the given items and collections into one
 * working collection. executeSort copies it, sorts the copy with the inner comparator, then clears
 * and refills the original. The returned object is therefore the same instance this step holds.
 * The comparator takes one value from each item and orders those values by their kind.
 */
package com.soltano.codegen.rapid.java.library;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Sort implements IExecutable {

	private String sortField;

	private RapidCollection<Item> itemCollection;

	private SORT_DIRECTION sortType;

	public enum SORT_DIRECTION {
		ASC, DESC
	};

	public Sort(String sortField, RapidType... itemOrCollection) {
		this(sortField, SORT_DIRECTION.ASC, itemOrCollection);
	}

	public Sort(String sortField, SORT_DIRECTION sortType, RapidType... itemOrCollection) {
		this.sortField = sortField;
		this.itemCollection = RapidUtil.combineItemData(itemOrCollection);
		this.sortType = sortType;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.soltano.codegen.rapid.java.library.IExecutable#execute()
	 */
	public RapidType execute() {
		return executeSort();
	}

	public RapidCollection<Item> executeSort() {

		List<Item> sortCollection = new LinkedList<Item>(this.itemCollection); //temp copy
		Comparator<Item> comparator = new RapidComparator();
		// Collections.sort is stable, so items whose values compare as 0, including kinds with no
		// branch below, keep their earlier order; DESC only reverses the comparator.
		Collections.sort(sortCollection, (this.sortType == SORT_DIRECTION.ASC) ? comparator : Collections.reverseOrder(comparator));

		// replace the underlying content with the sorted items
		this.itemCollection.clear();
		this.itemCollection.addAll(sortCollection);

		return this.itemCollection;
	}

	private class RapidComparator implements Comparator<Item> {

		/* (non-Javadoc)
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Item i1, Item i2) {

			RapidType i1Value = null;
			RapidType i2Value = null;

			// The literal string "null" is treated like a missing field, and each item's first
			// value is used instead.
			if (sortField == null || sortField.equals("null")) { //if sortField is empty use whole Item as comparator object
				i1Value = RapidUtil.getFirstValue(i1);
				i2Value = RapidUtil.getFirstValue(i2);
			} else {
				i1Value = RapidUtil.getFirstValue(i1, sortField);
				i2Value = RapidUtil.getFirstValue(i2, sortField);
			}

			return compareRapidTypes(i1Value, i2Value);
		}

		private int compareRapidTypes(RapidType a, RapidType b) {

			int result = 0;

			// Dispatch is on the kind of a, and b is cast to that same kind, so both values must
			// be of matching types. Each branch calls b.compareTo(a); combined with TextType's own
			// reversed compareTo this yields ascending, case-insensitive order, e.g. "apple"
			// before "Banana".
			if (a instanceof Item) {
				Item aItem = (Item) a;
				Item bItem = (Item) b;
				result = (bItem.compareTo(aItem)); //because of reverse order

			} else if (a instanceof RapidCollection) {
				RapidCollection<RapidType> aCollection = (RapidCollection<RapidType>) a;
				RapidCollection<RapidType> bCollection = (RapidCollection<RapidType>) b;

				// Collections are ordered by size first, e.g. two elements before three; equal
				// sizes compare only their first elements, and two empty collections compare as 0.
				if (aCollection.size() != bCollection.size()) { //if sizes don't match exit here
					result = (aCollection.size() < bCollection.size()) ? -1 : 1;

				} else {
					Iterator<RapidType> iterA = aCollection.iterator();
					Iterator<RapidType> iterB = bCollection.iterator();

					// use first elem of collection for comparator
					if (iterA.hasNext() && iterB.hasNext()) {
						RapidType aElem = iterA.next();
						RapidType bElem = iterB.next();
						result = compareRapidTypes(aElem, bElem);
					}
				}

			} else if (a instanceof TextType) {
				TextType aText = (TextType) a;
				TextType bText = (TextType) b;
				result = (bText.compareTo(aText)); //because of reverse order

			} else if (a instanceof NumberType) {
				NumberType aNum = (NumberType) a;
				NumberType bNum = (NumberType) b;
				result = (bNum.compareTo(aNum)); //because of reverse order

			} else if (a instanceof BooleanType) {
				BooleanType aBool = (BooleanType) a;
				BooleanType bBool = (BooleanType) b;
				result = (bBool.compareTo(aBool)); //because of reverse order

			} else if (a instanceof DateType) {
				DateType aDate = (DateType) a;
				DateType bDate = (DateType) b;
				result = (bDate.compareTo(aDate)); //because of reverse order
			}

			return result;
		}
	}
}
