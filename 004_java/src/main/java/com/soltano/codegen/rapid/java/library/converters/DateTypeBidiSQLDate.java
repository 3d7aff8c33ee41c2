/*
 * Converts between DateType and java.sql.Date by passing epoch milliseconds each way; both methods
 * take Object to match the single-Object signature RuntimeConverter looks up.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.DateType;

import java.sql.Date;

/**
 * A converter that converts between java.sql.Date and DateType
 */
public class DateTypeBidiSQLDate
{
    public Date convertDateTypetoSQLDate(Object object)
    {
        DateType dt = (DateType) object;
        return new Date(dt.toLong().longValue());
    }

    public DateType convertSQLDateToDateType(Object object)
    {
        java.sql.Date d = (java.sql.Date) object;
        return new DateType(d.getTime());
    }
}
