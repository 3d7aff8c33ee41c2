/*
 * Reduces a value to a single TextType and returns null when the value is not a RapidType or fits
 * no branch. Text passes through unchanged. An Item, or the first Item of a collection, becomes
 * the string form of its first value. Widgets, numbers, booleans and dates each become their own
 * string form.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.BooleanType;
import com.soltano.codegen.rapid.java.library.DateType;
import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;
import com.soltano.codegen.rapid.java.library.RapidUtil;
import com.soltano.codegen.rapid.java.library.TextType;
import com.soltano.codegen.rapid.java.library.WidgetType;

public class RapidTypeToTextType {
	
	public TextType convertToTextType(Object value)
	{
		TextType returnValue = null;
		if(value instanceof RapidType)
		{
			RapidType rapidType = (RapidType)value;
					
			if (rapidType instanceof TextType)
			{
				returnValue = (TextType) rapidType;
			}
			else if (rapidType instanceof Item) 
			{
				Item item = (Item) rapidType;
				RapidType firstValue = RapidUtil.getFirstValue(item);
				returnValue = new TextType(firstValue.toString());
				
			}
			else if (rapidType instanceof RapidCollection<?>) 
			{
				// Only the first Item of the collection built by RapidUtil is read; an empty one
				// leaves the result null.
				RapidCollection<Item> enforcedCollection = RapidUtil.enforceItemCollection(rapidType);
				for(Item item : enforcedCollection)
				{
					RapidType firstValue = RapidUtil.getFirstValue(item);
					returnValue = new TextType(firstValue.toString());
					break;
				}			
			}
			else if(rapidType instanceof WidgetType )
			{
				WidgetType widgetType =(WidgetType) rapidType;
				returnValue = new TextType(widgetType.toString());
			}
			else if(rapidType instanceof NumberType ||
					rapidType instanceof BooleanType ||
					rapidType instanceof DateType)
			{
				// Numbers, booleans and dates share one branch because each needs only its
				// toString output.
				returnValue = new TextType(rapidType.toString());
			}
		}
			
		return returnValue;
	}

}
