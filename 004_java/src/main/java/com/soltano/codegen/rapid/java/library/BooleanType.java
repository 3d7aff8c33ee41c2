/*
 * Wraps a Boolean as a RapidType, with a lenient String parser, value-based equality and hashing,
 * and copying into a new wrapper.
 */
package com.soltano.codegen.rapid.java.library;

import java.util.regex.Pattern;

public class BooleanType extends RapidType implements Comparable<BooleanType>
{
    private Boolean primitiveBoolean;

    public BooleanType(Boolean aBoolean)
    {
        primitiveBoolean = aBoolean;
    }

    /**
     * Takes a String representation of a boolean parses it into a PrimitiveBoolean type.
     * 
     * This is a forgiving parsing and will give priority to numerical values. For example: - Num >
     * 0 == true. - Case insensitive "true" == true
     */
    public BooleanType(String sValue)
    {
        boolean value = false;

        // The pattern requires as many digits as the string has characters, so with find it
        // matches only all-digit strings; e.g. "12" gives [0-9]{2}. The length check keeps the
        // empty string out, since [0-9]{0} matches anything.
        String queryPattern = "[0-9]{" + sValue.length() + "}";

        if (Pattern.compile(queryPattern).matcher(sValue).find() && sValue.length() > 0)
        {

            // "5" gives true and "000" gives false; strings with signs or decimal points such as
            // "-1" or "1.5" fall to the text branch and give false.
            if (Double.parseDouble(sValue) > 0)
            {
                value = true;
            }
        }
        else
        {
            // Case-insensitive, so "TRUE" gives true; any other text, including "yes" and the
            // empty string, gives false.
            if (sValue.toLowerCase().equals("true"))
            {
                value = true;
            }
        }
        primitiveBoolean = new Boolean(value);
    }

    public Boolean toBoolean()
    {
        return primitiveBoolean;
    }

    @Override
    public String toString()
    {
        return primitiveBoolean.toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof BooleanType)
        {
            BooleanType pbTarget = (BooleanType) obj;

            result = primitiveBoolean.equals(pbTarget.primitiveBoolean);
        }

        return result;
    }

    @Override
    public int compareTo(BooleanType o)
    {
        // Compares the argument's value to this one's, so true sorts before false: this=true,
        // o=false yields false.compareTo(true), which is negative.
        return o.primitiveBoolean.compareTo(primitiveBoolean);
    }

    @Override
    public RapidType copy()
    {
        return this.copyBooleanType();
    }

    public BooleanType copyBooleanType()
    {
        return new BooleanType(this.primitiveBoolean);
    }

    @Override
    public int hashCode()
    {
        return this.toBoolean().hashCode();
    }
}
