/*
 * Converts between DateType and java.sql.Time by passing epoch milliseconds each way; both methods
 * take Object to match the signature RuntimeConverter looks up.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.DateType;

import java.sql.Time;

public class DateTypeBidiSQLTime
{
    public Time convertDateTypetoSQLTime(Object object)
    {
        DateType dt = (DateType) object;
        return new Time(dt.toLong().longValue());
    }

    public DateType convertSQLTimeToDateType(Object object)
    {
        java.sql.Time t = (java.sql.Time) object;
        return new DateType(t.getTime());
    }
}
