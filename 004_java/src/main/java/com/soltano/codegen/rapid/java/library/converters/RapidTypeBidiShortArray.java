/*
 * Converts between boxed Short arrays and Rapid values in both directions. A single value is
 * parsed from its string form. A collection is unwrapped, with each Item giving its default or
 * first available value, and each NumberType is narrowed to a boxed short. The reverse path wraps
 * each Short element in an Item whose default property path is "default".
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiShortArray {

	public Short[] convertRapidTypeToShortArray(Object obj)
	{
		Short[] result = new Short[1];
		String text = obj.toString();
		// Parsing accepts only whole numbers from -32768 to 32767; "40000" or "1.5" throws
		// NumberFormatException.
		Short value = new Short(text);
		result[0] = (value);
		return result;
	}

	public Short[] convertRapidCollectionToShortArray(Object obj)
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

		Short[] result = new Short[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidShort =list.get(i);

			// Entries that are not NumberType receive a boxed 0, so no slot of the result is left
			// null.
			if( rapidShort instanceof NumberType)
			{
				NumberType rapidnumber = (NumberType) rapidShort;
				Number number = rapidnumber.toNumber();				
				// Narrowing goes through intValue and then a short cast, so a Double 70000.9
				// becomes int 70000 and then 4464.
				result[i] = new Short((short)number.intValue());
			}
			else
				result[i] =(short) 0;

		}
		return result;

	}

	public RapidCollection<Item> convertShortArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Only a Short[] is accepted; a primitive short[] yields the empty collection.
		if(value instanceof Short[])
		{
			Short[] array = (Short[]) value;

			for(int i=0 ; i<array.length ; i++) {

				Short javaShortvalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javaShortvalue  );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}

}
