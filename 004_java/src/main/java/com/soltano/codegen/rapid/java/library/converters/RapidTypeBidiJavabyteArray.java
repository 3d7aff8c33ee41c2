/*
 * Converts between byte arrays and Rapid values both ways. A single value is parsed from its
 * string form. A RapidCollection is first flattened to a list of RapidType values, with each Item
 * replaced by its default or first available value, and then each NumberType is narrowed to a
 * byte. The reverse direction wraps every byte in its own Item under a "default" property.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiJavabyteArray {

	public byte[] convertRapidTypeToJavabyteArray(Object obj)
	{
		// Parses the string form as a decimal byte, so "12" gives {12}, while "200" or "1.5"
		// throws NumberFormatException.
		byte[] result = new byte[1];
		String text = obj.toString();	
		result[0] = new Byte(text);
		return result;
	}

	public byte[] convertRapidCollectionToJavabyteArray(Object obj)
	{
		List<RapidType> list = new LinkedList<RapidType>();
		
		if (obj instanceof RapidCollection<?>)
		{
			for (RapidType item : ((RapidCollection<RapidType>) obj))
			{				
				if (item instanceof Item){
					list.add(((Item) item).getDefaultOrFirstAvailableValue());
				}
				else
					list.add(item);
			}
		}

		// Entries that are not NumberType, including text such as "5", become 0; a non-collection
		// input gives an empty array.
		byte[] result = new byte[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidbyte =list.get(i);

			if( rapidbyte instanceof NumberType)
			{
				NumberType rapidnumber = (NumberType) rapidbyte;
				Number number = rapidnumber.toNumber();

				// Narrowing follows Number.byteValue, so an Integer 300 keeps its low eight bits
				// and becomes 44.
				result[i] = number.byteValue();
			}
			else
				result[i]=0;

		}
		return result;

	}

	public RapidCollection<Item> convertJavabyteArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Any value that is not a byte[] falls through to the empty collection.
		if(value instanceof byte[])
		{
			byte[] array = (byte[]) value;

			for(int i=0 ; i<array.length ; i++) {

				byte javabytevalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javabytevalue );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}

}
