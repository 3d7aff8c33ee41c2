package com.soltano.codegen.rapid.java.library.converters;

/**
 * A converter that converts DateType to java.lang.String.
 */
public class DateTypeBidiString
{

    /**
     * Convert DateType to String.
     * 
     * @param object DateType to be converted.
     * @return String representation of DateType.
     */
    public String convertDateTypeToString(Object object)
    {
        // Relies on the object's own toString, so any non-null object is accepted.
        return object.toString();
    }

}
