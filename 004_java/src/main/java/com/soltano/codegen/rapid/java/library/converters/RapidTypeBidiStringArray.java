/*
 * Converts between String arrays and Rapid values both ways. A single value becomes a one-element
 * array of its string form. A collection contributes the string form of each entry, with each Item
 * replaced by its default or first available value. A String[] is turned back into a collection of
 * Items, each holding one element under a "default" property.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiStringArray {

	public String[] convertRapidTypeToStringArray(Object obj)
	{
		// The whole string form is one element and is never split, so "a,b" gives {"a,b"}.
		String[] result = new String[1];
		String text = obj.toString();
		result[0] = text;
		return result;
	}

	public String[] convertRapidCollectionToStringArray(Object obj)
	{
		List<String> list = new LinkedList<String>();
		
		if (obj instanceof RapidCollection<?>)
		{
			for (RapidType item : ((RapidCollection<RapidType>) obj))
			{
				if (item instanceof Item){
					list.add(((Item) item).getDefaultOrFirstAvailableValue().toString());
				}
				else{
					list.add(item.toString());
				}
			}

		}		
		// toArray with a zero-length template returns a new array sized exactly to the list; a
		// non-collection input gives an empty one.
		return  list.toArray(new String[0]);

	}

	public RapidCollection<Item> convertStringArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Any argument that is not a String[] returns the empty collection.
		if(value instanceof String[])
		{
			String[] array = (String[]) value;

			for(int i=0 ; i<array.length ; i++) {

				String javaStringvalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javaStringvalue  );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}

}
