/*
 * Converts between short arrays and Rapid values in both directions. A single value is parsed from
 * its string form. A collection is first unwrapped, with each Item giving its default or first
 * available value, and only NumberType entries are narrowed to short. The reverse path wraps each
 * short in an Item whose default property path is "default".
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiJavashortArray {

	public short[] convertRapidTypeToshortArray(Object obj)
	{
		short[] result = new short[1];
		String text = obj.toString();	
		// Parses within the short range -32768 to 32767, so "40000" throws NumberFormatException.
		result[0] = new Short(text);
		return result;
	}

	public short[] convertRapidCollectionToshortArray(Object obj)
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

		short[] result = new short[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidshort =list.get(i);

			// Entries that are not NumberType become 0; a non-collection input gives an empty
			// array.
			if( rapidshort instanceof NumberType)
			{
				NumberType rapidnumber = (NumberType) rapidshort;
				// shortValue keeps the low 16 bits for integral types, so an Integer 70000 becomes
				// 4464.
				result[i] = rapidnumber.toNumber().shortValue();
			}
			else
				result[i]=0;

		}
		return result;

	}

	public RapidCollection<Item> convertshortArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Any argument that is not a short[] returns the empty collection.
		if(value instanceof short[])
		{
			short[] array = (short[]) value;

			for(int i=0 ; i<array.length ; i++) {

				short javashortvalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javashortvalue );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}

}
