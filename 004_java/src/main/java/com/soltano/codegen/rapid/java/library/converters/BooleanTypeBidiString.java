/*
 * Converts between BooleanType and String; a string maps to true only when it equals "true"
 * ignoring case, and a null string maps to false.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.BooleanType;

public class BooleanTypeBidiString
{

    public String convertBooleanTypeToString(Object object)
    {
        return ((BooleanType) object).toString();
    }

    public BooleanType convertStringToBooleanType(Object object)
    {
        boolean bool = Boolean.parseBoolean((String) object);
        return new BooleanType(Boolean.valueOf(bool));
    }

}
