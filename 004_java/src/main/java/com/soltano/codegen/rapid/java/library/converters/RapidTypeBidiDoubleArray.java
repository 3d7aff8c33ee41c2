package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiDoubleArray {
	
	public Double[] convertRapidTypeToDoubleArray(Object fromObject) {
		String value = fromObject.toString();
		// Throws NumberFormatException when the text is not a double literal, e.g. "abc".
		Double i = new Double(value);
		Double[] to = { i.doubleValue() };
		
		return to;
	}

	@SuppressWarnings("unchecked")
	public Double[] convertRapidCollectionToDoubleArray(Object fromObject) {
		List<RapidType> list= new LinkedList<RapidType>();
		RapidCollection<RapidType> from;
		
		//attempt to cast fromObject to a rapid collection
		if (fromObject instanceof RapidCollection<?>) {
			from = (RapidCollection<RapidType>) fromObject;
		}
		else { //TODO: should throw an exception here or attempt to cast to rapid type?
			return new Double[0];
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
		
		//convert list of RapidTypes to Double array
		Double array[] = new Double[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RapidType rapidType = list.get(i);
			 
			if (rapidType instanceof NumberType) {
				NumberType pointer = (NumberType) rapidType;
				Number num = pointer.toNumber();
				array[i] = new Double(num.doubleValue());
			}
			else { //TODO: should throw an exception here or attempt to cast to rapid type?
				array[i] = 0.0;
			}
		}
		
		return array;
	}
	
	/**
	 * Each Double becomes an Item with one "default" property, also set as its default path,
	 * matching how the reverse direction reads Items. A primitive double[] yields an empty
	 * collection.
	 */
	public RapidCollection<Item> convertDoubleArrayToCollection(Object fromObject) {
		RapidCollection<Item> to = new RapidCollection<Item>(Item.class);
		Double[] from;
		
		if (fromObject instanceof Double[]) {
			from = (Double[]) fromObject;
		}
		else { //should probably throw a conversion error here
			return to;
		}
		
		for(int i = 0; i < from.length; i++) {
			Double db = from[i];
			Item item = new Item();
			item.addProperty("default", db);
			item.setDefaultPropertyPath("default");
			to.add(item);
		}

		return to;
	}	
}
