/*
 * Reduces any Rapid value to a single BooleanType. Checks run in order: an existing BooleanType is
 * returned as is, and an Item, or the first Item of a collection, is rebuilt from the string form
 * of its first value. A WidgetType counts as true, text goes to the BooleanType text constructor,
 * and a number is true unless it equals zero. Input matching none of these, including null, yields
 * null.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.BooleanType;
import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;
import com.soltano.codegen.rapid.java.library.RapidUtil;
import com.soltano.codegen.rapid.java.library.TextType;
import com.soltano.codegen.rapid.java.library.WidgetType;

public class RapidTypeToBooleanType {
	
	public BooleanType convertToBooleanType(Object value)
	{
		BooleanType returnValue = null;
		if (value instanceof BooleanType)
		{
			returnValue = (BooleanType) value;
		}
		else if (value instanceof Item) 
		{
			Item item = (Item) value;
			RapidType firstValue = RapidUtil.getFirstValue(item);
			returnValue = new BooleanType(firstValue.toString());
			
		}
		else if (value instanceof RapidCollection<?>) 
		{
			// RapidUtil first turns the collection into a collection of Items; an empty one skips
			// the loop and leaves the result null.
			RapidCollection<Item> enforcedCollection = RapidUtil.enforceItemCollection((RapidType)value);
			for(Item item : enforcedCollection)
			{
				RapidType firstValue = RapidUtil.getFirstValue(item);
				returnValue = new BooleanType(firstValue.toString());
				// The loop stops after the first Item, so later Items never affect the result.
				break;
			}			
		}
		else if(value instanceof WidgetType )
		{
			/* Just a return TRUE value*/
			returnValue = new BooleanType("true");
		}
		else if(value instanceof BooleanType)
		{
			/* Just a return TRUE value*/
			returnValue = new BooleanType("true");
		}		
		else if(value instanceof TextType)
		{
			returnValue = new BooleanType(value.toString());
		}
		else if(value instanceof NumberType)
		{
			NumberType numbertype = (NumberType)  value;
			Number number = numbertype.toNumber();
			// The comparison is done on doubles, so 0, 0.0 and -0.0 give false while 0.5 or -2
			// give true.
			if(number.doubleValue() == new Double(0).doubleValue() ) {
				returnValue = new BooleanType(false);
			}
			else
				{
				returnValue = new BooleanType(true);
				}
			
		}
			
		return returnValue;
	}

}
