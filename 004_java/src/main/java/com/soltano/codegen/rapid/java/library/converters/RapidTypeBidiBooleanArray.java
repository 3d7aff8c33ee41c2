/*
 * Converts between rapid values and Boolean arrays. A single value becomes a one-element array, a
 * RapidCollection gives one Boolean per element, and a Boolean[] becomes a collection of Items,
 * each holding its value under the "default" path.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.LinkedList;
import java.util.List;

public class RapidTypeBidiBooleanArray {
	
	public Boolean[] convertRapidTypetoBooleanArray(Object fromObject) {
		// Only the text "true", in any case, gives true; every other text, including "1" or "yes",
		// gives false.
		Boolean bool= (fromObject.toString().toLowerCase().equals("true"))?true:false;
		Boolean[] to = new Boolean[]{bool};
		
		return to;
	}

	@SuppressWarnings("unchecked")
	public Boolean[] convertRapidCollectiontoBooleanArray(Object fromObject) {
		List<Boolean> list= new LinkedList<Boolean>();
		RapidCollection<RapidType> from;
		
		if (fromObject instanceof RapidCollection<?>) {
			from = (RapidCollection<RapidType>) fromObject;
		}
		else { //TODO: should throw an exception here or attempt to cast to rapid type?
			return list.toArray(new Boolean[0]);
		}
		
		for (RapidType type : from) {
			if (type instanceof Item) {
				Item item = (Item)type;
				// Item elements are read through their default or first available value, so only
				// that one property decides the Boolean.
				Boolean bool= (item.getDefaultOrFirstAvailableValue().toString().toLowerCase().equals("true"))?true:false;
				list.add(bool);
			}
			else {
				Boolean bool= (type.toString().toLowerCase().equals("true"))?true:false;
				list.add(bool);
				}
		}
		
		Boolean[] to = list.toArray(new Boolean[0]);
		return to;
	}
	
	public RapidCollection<Item> convertBooleanArrayToCollection(Object fromObject) {
		RapidCollection<Item> to = new RapidCollection<Item>(Item.class);
		Boolean[] from;
		
		// Only a Boolean[] passes this check; a primitive boolean[] fails it and gives an empty
		// collection.
		if (fromObject instanceof Boolean[]) {
			from = (Boolean[]) fromObject;
		}
		else { //should probably throw a conversion error here
			return to;
		}
		
		for(Boolean bool : from) {
			Item item = new Item();
			// Each value is stored under "default", and that path is then marked as the Item's
			// default.
			item.addProperty("default", bool);
			item.setDefaultPropertyPath("default");
			to.add(item);
		}

		return to;
	}	
}
