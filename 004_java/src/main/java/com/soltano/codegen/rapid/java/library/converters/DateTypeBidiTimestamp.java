/*
 * Converts between DateType and java.sql.Timestamp through epoch milliseconds.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.DateType;

import java.sql.Timestamp;

/**
 * A converter that converts between DateType and java.sql.Timestamp
 */
public class DateTypeBidiTimestamp
{

    public Timestamp convertDateTypetoTimestamp(Object object)
    {
        DateType dt = (DateType) object;
        return new Timestamp(dt.toLong().longValue());
    }

    public DateType convertTimestampToDateType(Object object)
    {
        java.sql.Timestamp time = (java.sql.Timestamp) object;
        // getTime includes the whole milliseconds from the nanosecond field, so precision below
        // one millisecond is lost.
        return new DateType(time.getTime());
    }

}
