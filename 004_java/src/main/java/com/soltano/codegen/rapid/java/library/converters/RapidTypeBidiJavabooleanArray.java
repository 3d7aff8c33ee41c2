/*
 * Converts between boolean arrays and Rapid values in both directions. A single value or a
 * RapidCollection becomes a boolean[] by comparing each string form, ignoring case, with "true". A
 * boolean[] becomes a RapidCollection of Item objects, one per element, each holding its value
 * under a "default" property. No state is kept between calls.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiJavabooleanArray {

	/**
	 * Always yields a one-element array; any text other than "true" in some letter case, such as
	 * "yes" or "1", gives false.
	 */
	public boolean[] convertRapidTypetoJavabooleanArray(Object obj) {
		boolean[] result = new boolean[1];
		String text = obj.toString();
		result[0] = ("true".equals(text.toLowerCase())) ? true : false;

		return result;
	}

	public boolean[] convertRapidCollectiontoJavabooleanArray(Object obj) {
		List<Boolean> list = new LinkedList<Boolean>();

		if (obj instanceof RapidCollection<?>) {
			for (RapidType item : ((RapidCollection<RapidType>) obj)) {
				if (item instanceof Item){
					Item i = (Item) item;
					// An Item is unwrapped to its default or first available value before the
					// string test, so an Item holding TRUE gives true.
					list.add(("true".equals((i.getDefaultOrFirstAvailableValue()).toString().toLowerCase())) ? true : false);
				}
				else{
					list.add(("true".equals(item.toString().toLowerCase())) ? true : false);
				}
			}
		}

		// Input that is not a RapidCollection leaves the list empty and yields a zero-length
		// array.
		boolean[] result = new boolean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			result[i] = list.get(i);
		}
		return result;
	}

	public RapidCollection<Item> convertJavabooleanArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Elements are wrapped in input order; any argument that is not a boolean[] returns the
		// empty collection.
		if(value instanceof boolean[])
		{
			boolean[] array = (boolean[]) value;

			for(int i=0 ; i<array.length ; i++) {

				boolean javabooleanvalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javabooleanvalue );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}
}
