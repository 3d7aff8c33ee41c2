/*
 * Converts between long arrays and Rapid values both ways. A single value is parsed from its
 * string form. A collection is unwrapped, with each Item giving its default or first available
 * value, and then each NumberType is read with longValue. The reverse direction wraps every long
 * in its own Item holding it under a "default" property.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiJavalongArray {

	public long[] convertRapidTypeTolongArray(Object obj)
	{
		long[] result = new long[1];
		String text = obj.toString();	
		// Parses a whole decimal number, so "9000000000" fits and gives {9000000000}, while a
		// decimal point throws NumberFormatException.
		result[0] = new Long(text);
		return result;
	}

	public long[] convertRapidCollectionTolongArray(Object obj)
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

		long[] result = new long[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidlong =list.get(i);

			// Entries that are not NumberType become 0; a non-collection input gives an empty
			// array.
			if( rapidlong instanceof NumberType)
			{
				NumberType rapidnumber = (NumberType) rapidlong;
				// longValue drops any fraction, so a Double -3.7 gives -3.
				result[i] = rapidnumber.toNumber().longValue();
			}
			else
				result[i]=0;

		}
		return result;

	}

	public RapidCollection<Item> convertlongArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Only a long[] is converted; any other argument yields the empty collection.
		if(value instanceof long[])
		{
			long[] array = (long[]) value;

			for(int i=0 ; i<array.length ; i++) {

				long javalongvalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javalongvalue );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}

}
