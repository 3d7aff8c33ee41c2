/*
 * Converts between int arrays and Rapid values in both directions. A single value is parsed as a
 * whole decimal number. A collection is first unwrapped, with each Item giving its default or
 * first available value, and only NumberType entries are converted with intValue. The reverse path
 * wraps each int in an Item whose default property path is "default".
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiJavaintArray {

	public int[] convertRapidTypeTointArray(Object obj)
	{
		int[] result = new int[1];
		String text = obj.toString();	
		// Integer parsing accepts only whole decimal numbers: "42" gives {42}, but "4.2" throws
		// NumberFormatException.
		result[0] = new Integer(text);
		return result;
	}

	public int[] convertRapidCollectionTointArray(Object obj)
	{
		List<RapidType> list = new LinkedList<RapidType>();
		
		if (obj instanceof RapidCollection<?>)
		{
			for (RapidType item : ((RapidCollection<RapidType>) obj))
			{
				if (item instanceof Item){
					list.add(((Item) item).getDefaultOrFirstAvailableValue());
				}
				else{
					list.add(item);
				}
			}

		}

		int[] result = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidint =list.get(i);

			// Entries that are not NumberType become 0, so the array length always matches the
			// number of collected entries.
			if( rapidint instanceof NumberType)
			{
				NumberType rapidnumber = (NumberType) rapidint;
				// For a Double 2.9, intValue truncates toward zero and gives 2.
				result[i] = rapidnumber.toNumber().intValue();
			}
			else
				result[i]=0;

		}
		return result;

	}

	public RapidCollection<Item> convertintArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Any argument that is not an int[] returns the empty collection.
		if(value instanceof int[])
		{
			int[] array = (int[]) value;

			for(int i=0 ; i<array.length ; i++) {

				int javaintvalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javaintvalue );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}

}
