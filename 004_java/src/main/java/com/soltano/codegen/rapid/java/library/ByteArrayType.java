/*
 * Holds its own copy of a byte array with an optional MIME type; equality and hash code depend on
 * the bytes only, never on the MIME type.
 */
package com.soltano.codegen.rapid.java.library;

import java.util.Arrays;

public class ByteArrayType extends RapidType
{
    private byte[] value;
    private String mimeType;
    private Integer arrayHashCode = null;

    public ByteArrayType(byte[] byteArray)
    {
        value = byteArray.clone(); // store a copy
        // The hash is computed once here from the copied bytes and cached in arrayHashCode for
        // later calls.
        arrayHashCode = this.hashCode(); // calculate and store the hashcode
    }

    public void setMIMEType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public String getMIMEType()
    {
        return this.mimeType;
    }

    public byte[] toByteArray()
    {
        // Returns the stored array itself rather than a further copy.
        return value;
    }

    @Override
    public RapidType copy()
    {
        // The constructor clones value again, so the copy owns separate bytes; the MIME type is
        // carried over.
        ByteArrayType copy = new ByteArrayType(value);
        copy.setMIMEType(mimeType);
        return copy;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof ByteArrayType)
        {
            if (Arrays.equals(((ByteArrayType) obj).value, value))
            {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        if (arrayHashCode == null)
        {
            arrayHashCode = Arrays.hashCode(value);
        }
        return arrayHashCode;
    }

}
