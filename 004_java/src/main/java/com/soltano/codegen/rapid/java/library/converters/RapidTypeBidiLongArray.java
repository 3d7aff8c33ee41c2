/*
 * Converts between boxed Long arrays and Rapid values both ways. A single value is parsed from its
 * string form into a one-element array. A collection is unwrapped, with each Item giving its
 * default or first available value, and each NumberType entry is boxed from longValue. The reverse
 * direction wraps each Long element in its own Item under a "default" property.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiLongArray {

	public Long[] convertRapidTypeToLongArray(Object obj)
	{
		Long[] result = new Long[1];
		String text = obj.toString();
		// The boxed parse throws NumberFormatException for anything but a whole decimal number,
		// such as "12.0".
		Long value = new Long(text);
		result[0] = value;
		return result;
	}

	public Long[] convertRapidCollectionToLongArray(Object obj)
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

		Long[] result = new Long[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidLong =list.get(i);

			if( rapidLong instanceof NumberType)
			{
				NumberType rapidnumber = (NumberType) rapidLong;
				Number number = rapidnumber.toNumber();
				// Each slot gets a boxed value, either this one or 0, so the returned array has no
				// null entries even when an entry is not a number.
				result[i] = new Long(number.longValue());
			}
			else
				result[i] = (long) 0;

		}
		return result;

	}

	public RapidCollection<Item> convertLongArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Only a Long[] passes; a primitive long[] is a different type and yields the empty
		// collection.
		if(value instanceof Long[])
		{
			Long[] array = (Long[]) value;

			for(int i=0 ; i<array.length ; i++) {

				Long javaLongvalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javaLongvalue  );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}

}
