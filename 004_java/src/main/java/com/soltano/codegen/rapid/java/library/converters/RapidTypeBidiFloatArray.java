package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiFloatArray {
	
	public Float[] convertRapidTypeToFloatArray(Object fromObject) {
		String value = fromObject.toString();
		// Throws NumberFormatException when the text is not a float literal, e.g. "abc".
		Float i = new Float(value);
		Float[] to = { i.floatValue() };
		
		return to;
	}

	@SuppressWarnings("unchecked")
	public Float[] convertRapidCollectionToFloatArray(Object fromObject) {
		List<RapidType> list = new LinkedList<RapidType>();
		RapidCollection<RapidType> from;
		
		//attempt to cast fromObject to a rapid collection
		if (fromObject instanceof RapidCollection<?>) {
			from = (RapidCollection<RapidType>) fromObject;
		}
		else { //TODO: should throw an exception here or attempt to cast to rapid type?
			return new Float[0];
		}
		
		for (RapidType type : from) {
			if (type instanceof Item) {
				Item item = (Item)type;
				list.add(item.getDefaultOrFirstAvailableValue());
			}
			else {
				list.add(type);
			}
		}
		
		//convert list of RapidTypes to Float array
		Float array[] = new Float[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidType = list.get(i);
			 
			if (rapidType instanceof NumberType) {
				NumberType pointer = (NumberType) rapidType;
				// floatValue may round, and values beyond float range become Infinity.
				array[i] = pointer.toNumber().floatValue();
			}
			else { //TODO: should throw an exception here or attempt to cast to rapid type?
				array[i] = 0f;
			}
		}
		
		return array;
	}
	
	public RapidCollection<Item> convertFloatArrayToCollection(Object fromObject) {
		RapidCollection<Item> to = new RapidCollection<Item>(Item.class);
		Float[] from;
		
		// Only a boxed Float[] matches; a primitive float[] yields an empty collection. Each value
		// is stored under "default", also set as the Item's default path.
		if (fromObject instanceof Float[]) {
			from = (Float[]) fromObject;
		}
		else { //should probably throw a conversion error here
			return to;
		}
		
		for(int i = 0; i < from.length; i++) {
			Float flt = from[i];
			Item item = new Item();
			item.addProperty("default", flt);
			item.setDefaultPropertyPath("default");
			to.add(item);
		}

		return to;
	}	
}
