/*
 * Reduces a RapidCollection to a single string taken from its first element, descending through
 * nested Items until a non-Item value is reached.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;

import java.util.Iterator;

public class ItemCollectionString
{
    /**
     * RuntimeConverter creates converter instances through a public no-argument constructor such
     * as this one.
     */
    public ItemCollectionString()
    {
    }

    /**
     * Returns the string form of the first element of a RapidCollection, or null if there is none.
     */
    public String convertCollectionToString(Object object)
    {
        String result = null;
        // Anything that is not a RapidCollection, including null, yields null.
        if (object instanceof RapidCollection)
        {
            RapidCollection collection = (RapidCollection) object;
            if (collection.size() > 0)
            {
                Iterator it = collection.iterator();
                RapidType firstType = null;
                if (it.hasNext())
                {
                    firstType = (RapidType) it.next();
                }
                if (firstType != null)
                {
                    // An Item is not rendered with its own toString but through its default or
                    // first value.
                    if (firstType instanceof Item)
                    {
                        result = convertItemToString((Item) firstType);
                    }
                    else
                    {
                        result = firstType.toString();
                    }
                }
            }
        }
        return result;
    }


    private String convertItemToString(Item dto)
    {
        String result = null;
        // Recursion follows the default or first value at each level. For example, an Item whose
        // value is an Item holding text yields that text value's toString, and an Item with no
        // value gives null.
        RapidType firstValue = dto.getDefaultOrFirstAvailableValue();
        if (firstValue != null)
        {
            if (firstValue instanceof Item)
            {
                result = convertItemToString((Item) firstValue);
            }
            else
            {
                result = firstValue.toString();
            }
        }
        return result;
    }

}
