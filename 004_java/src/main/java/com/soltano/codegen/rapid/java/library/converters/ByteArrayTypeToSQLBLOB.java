/*
 * Reads all bytes of a JDBC Blob into a new ByteArrayType.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.ByteArrayType;
import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class ByteArrayTypeToSQLBLOB
{
    public ByteArrayType convertSQLBLOBtoByteArrayType(Object object)
    {
        Blob blob = (Blob) object;
        ByteArrayType result = null;
        try
        {
            byte[] input;
            InputStream is = blob.getBinaryStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int current;
            // Copies one byte at a time until read returns -1 at the end of the stream; the
            // buffered wrapper keeps each single-byte read from going to the Blob stream directly.
            while ((current = bis.read()) != -1)
            {
                baos.write(current);
            }
            input = baos.toByteArray();
            result = new ByteArrayType(input);
        }
        catch (SQLException e)
        {
            RapidLogger.error("Unable to convert SQL BLOB value to ByteArrayType.", e);
        }
        catch (IOException e)
        {
            RapidLogger.error("Unable to convert SQL BLOB value to ByteArrayType.", e);
        }
        // The result is null when the Blob stream cannot be obtained or read, and the failure is
        // only logged.
        return result;
    }
}
