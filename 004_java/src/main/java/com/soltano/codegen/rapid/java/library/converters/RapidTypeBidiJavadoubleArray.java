/*
 * Converts between double arrays and Rapid values in both directions. A single value is parsed
 * from its string form. A collection is first reduced to a list of plain RapidType entries, with
 * each Item replaced by its default or first available value, and then only NumberType entries are
 * read as doubles. The reverse path wraps each double in an Item whose default property path is
 * "default".
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiJavadoubleArray {

	public double[] convertRapidTypeTodoubleArray(Object obj)
	{
		double[] result = new double[1];
		String text = obj.toString();	
		// Uses Double's parser on the string form, so "2.5" gives {2.5}; text that is not a number
		// throws NumberFormatException.
		result[0] = new Double(text);
		return result;
	}

	public double[] convertRapidCollectionTodoubleArray(Object obj)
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

		// One slot per collected entry; a non-collection input gives length zero.
		double[] result = new double[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapiddouble =list.get(i);

			// Only NumberType entries carry their value; any other entry, even text "3", is stored
			// as 0 rather than parsed.
			if( rapiddouble instanceof NumberType)
			{
				NumberType rapidnumber = (NumberType) rapiddouble;
				result[i] =  rapidnumber.toNumber().doubleValue();
			}
			else
				result[i]=0;

		}
		return result;

	}

	public RapidCollection<Item> convertdoubleArrayToCollection(Object value) {
		RapidCollection<Item> collection = new RapidCollection<Item>(Item.class);

		// Elements are wrapped in input order; any other argument type returns the empty
		// collection.
		if(value instanceof double[])
		{
			double[] array = (double[]) value;

			for(int i=0 ; i<array.length ; i++) {

				double javadoublevalue	= array[i];

				Item item = new Item();
				item.addProperty("default", javadoublevalue );
				item.setDefaultPropertyPath("default");

				collection.add(item);
			}

			return collection;
		}
		else return collection;
	}

}
