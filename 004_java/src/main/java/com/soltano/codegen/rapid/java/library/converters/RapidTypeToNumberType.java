/*
 * Reduces a value to a single NumberType and returns null for anything that is not a RapidType or
 * fits no branch. A NumberType passes through unchanged. An Item, or the first Item of a
 * collection, is rebuilt from the string form of its first value. A widget maps to 0, text goes
 * through the NumberType text constructor, a date uses its long form, and a boolean maps to 1 or
 * 0.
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

public class RapidTypeToNumberType {
	
	public NumberType convertToNumberType(Object value)
	{
		NumberType returnValue = null;
		if(value instanceof RapidType)
		{
			RapidType rapidType = (RapidType)value;
					
			if (rapidType instanceof  NumberType)
			{
				returnValue = (NumberType) rapidType;
			}
			else if (rapidType instanceof Item) 
			{
				Item item = (Item) rapidType;
				RapidType firstValue = RapidUtil.getFirstValue(item);
				returnValue = new NumberType(firstValue.toString());
				
			}
			else if (rapidType instanceof RapidCollection<?>) 
			{
				// Only the first Item counts; an empty collection leaves the result null.
				RapidCollection<Item> enforcedCollection = RapidUtil.enforceItemCollection(rapidType);
				for(Item item : enforcedCollection)
				{
					RapidType firstValue = RapidUtil.getFirstValue(item);
					returnValue = new NumberType(firstValue.toString());
					break;
				}			
			}
			else if(rapidType instanceof WidgetType )
			{
				/* Just a return 0 value*/
				returnValue = new NumberType(0);
			}
			else if(rapidType instanceof TextType)
			{
				/* Just text value */
				returnValue = new NumberType(rapidType.toString());
			}
			else if(rapidType instanceof DateType)
			{
				DateType datetype = (DateType)  rapidType;
				// The date's long form becomes the number directly, with no scaling.
				long epochMillis = datetype.toLong();
				returnValue = new NumberType(epochMillis);
			}
			else if(rapidType instanceof BooleanType)
			{
				BooleanType booleantype = (BooleanType)  rapidType;
				Boolean truevalue = booleantype.toBoolean();
				// Boolean.TRUE.equals treats a null from toBoolean like false, giving 0 instead of
				// throwing.
				if(Boolean.TRUE.equals(truevalue)) {
					returnValue = new NumberType(1);
				}
				else
					returnValue = new NumberType(0);
			}
		}
			
		// Null input and RapidType subtypes outside these branches both reach this point with a
		// null result.
		return returnValue;
	}

}
