/*
 * Converts BooleanType to Boolean and back; the reverse takes any object and gives true only when
 * its toString is "true", ignoring case.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.BooleanType;

public class BooleanTypeBidiBoolean
{

    public Boolean convertBooleanTypeToBoolean(Object object)
    {
        return ((BooleanType) object).toBoolean();
    }

    public BooleanType convertBooleanToBooleanType(Object object)
    {
        Boolean boolVal = new Boolean(object.toString());
        return new BooleanType(boolVal);
    }

}
