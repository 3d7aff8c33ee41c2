/*
 * Converts between rapid values and Byte arrays. A single value is parsed from text, a
 * RapidCollection is first unwrapped and then narrowed element by element, and a Byte[] becomes
 * Items that each hold one byte under the "default" path.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiByteArray {
	
	public Byte[] convertRapidTypeToByteArray(Object fromObject) {
		String value = fromObject.toString();
		// The text has to be a whole number from -128 to 127, so "200" or "1.5" throws
		// NumberFormatException.
		Byte i = new Byte(value);
		Byte[] to = { i.byteValue() };
		
		return to;
	}

	@SuppressWarnings("unchecked")
	public Byte[] convertRapidCollectionToByteArray(Object fromObject) {
		List<RapidType> list= new LinkedList<RapidType>();
		RapidCollection<RapidType> from;
		
		//attempt to cast fromObject to a rapid collection
		if (fromObject instanceof RapidCollection<?>) {
			from = (RapidCollection<RapidType>) fromObject;
		}
		else { //TODO: should throw an exception here or attempt to cast to rapid type?
			return new Byte[0];
		}
		
		// The first pass unwraps each Item to its default or first available value, so the second
		// pass sees only plain rapid values.
		for (RapidType type : from) {
			if (type instanceof Item) {
				Item item = (Item)type;
				list.add(item.getDefaultOrFirstAvailableValue());
			}
			else {
				list.add(type);
			}
		}
		
		//convert list of RapidTypes to Byte array
		Byte array[] = new Byte[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidType = list.get(i);
			if (rapidType instanceof NumberType) {
				NumberType pointer = (NumberType) rapidType;
				Number num = pointer.toNumber();
				// byteValue keeps only the low eight bits, e.g. 300 becomes 44.
				array[i] = num.byteValue();
			}
			else {
				// Elements that are not numbers, text included, become 0 instead of failing, so
				// the array length always equals the collection size.
				array[i] = '\0';
			}
			
		}
		
		return array;
	}
	
	public RapidCollection<Item> convertByteArrayToCollection(Object fromObject) {
		RapidCollection<Item> to = new RapidCollection<Item>(Item.class);
		Byte[] from;
		
		// Only a Byte[] passes this check; a primitive byte[] gives an empty collection.
		if (fromObject instanceof Byte[]) {
			from = (Byte[]) fromObject;
		}
		else { //should probably throw a conversion error here
			return to;
		}
		
		for(int i = 0; i < from.length; i++) {
			Byte byt = from[i];
			Item item = new Item();
			// Each byte is stored under "default", and that path is also set as the Item's
			// default.
			item.addProperty("default", byt);
			item.setDefaultPropertyPath("default");
			to.add(item);
		}

		return to;
	}	
}
