/*
 * Converts between float arrays and Rapid values both ways. A single value is parsed from its
 * string form. A collection is unwrapped entry by entry, with each Item giving its default or
 * first available value, and only NumberType entries are converted to float. The reverse direction
 * wraps each float in its own Item under a "default" property.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiJavafloatArray {

	public float[] convertRapidTypeToJavafloatArray(Object obj)
	{
		float[] result = new float[1];
		String text = obj.toString();	
		// Float parsing of the string form: "1.5" gives {1.5f}, and non-numeric text throws
		// NumberFormatException.
		result[0] = new Float(text);
		return result;
	}

	public float[] convertRapidCollectionToJavafloatArray(Object obj)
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

		float[] result = new float[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidfloat =list.get(i);

			// Entries that are not NumberType are stored as 0; a non-collection input gives an
			// empty array.
			if( rapidfloat instanceof NumberType)
			{
				NumberType rapidnumber = (NumberType) rapidfloat;
				// floatValue may round a wider value, so a Double 0.1 is stored as the nearest
				// float.
				result[i] = rapidnumber.toNumber().floatValue();
			}
			else
				result[i]=0;

		}
		return result;

	}

	public RapidCollection<Item> convertJavafloatArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Only a float[] is converted; anything else yields the empty collection.
		if(value instanceof float[])
		{
			float[] array = (float[]) value;

			for(int i=0 ; i<array.length ; i++) {

				float javafloatvalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javafloatvalue );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}

}
