package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiIntegerArray {
	
	public Integer[] convertRapidTypeToIntegerArray(Object fromObject) {
		String value = fromObject.toString();
		// Text with a fraction or outside int range, e.g. "1.5", throws NumberFormatException.
		Integer i = new Integer(value);
		Integer[] to = { i };
		
		return to;
	}

	@SuppressWarnings("unchecked")
	public Integer[] convertRapidCollectionToIntegerArray(Object fromObject) {
		List<RapidType> list= new LinkedList<RapidType>();
		RapidCollection<RapidType> from;
		
		//attempt to cast fromObject to a rapid collection
		if (fromObject instanceof RapidCollection<?>) {
			from = (RapidCollection<RapidType>) fromObject;
		}
		else { //TODO: should throw an exception here or attempt to cast to rapid type?
			return new Integer[0];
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
		
		//convert list of RapidTypes to Integer array
		Integer array[] = new Integer[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidType = list.get(i);
			 
			if (rapidType instanceof NumberType) {
				NumberType pointer = (NumberType) rapidType;
				Number num = pointer.toNumber();
				// intValue drops any fraction, e.g. 1.9 becomes 1.
				array[i] = new Integer(num.intValue());
			}
			else { //TODO: should throw an exception here or attempt to cast to rapid type?
				array[i] = 0;
			}
		}
		
		return array;
	}
	
	public RapidCollection<Item> convertIntegerArrayToCollection(Object fromObject) {
		RapidCollection<Item> to = new RapidCollection<Item>(Item.class);
		Integer[] from;
		
		// Only a boxed Integer[] matches; a primitive int[] yields an empty collection. Each value
		// is stored under "default", also set as the Item's default path.
		if (fromObject instanceof Integer[]) {
			from = (Integer[]) fromObject;
		}
		else { //should probably throw a conversion error here
			return to;
		}
		
		for(int i = 0; i < from.length; i++) {
			Integer integer = from[i];
			Item item = new Item();
			item.addProperty("default", integer);
			item.setDefaultPropertyPath("default");
			to.add(item);
		}

		return to;
	}	
}
