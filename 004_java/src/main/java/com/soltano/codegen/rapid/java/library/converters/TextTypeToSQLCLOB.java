/*
 * Reads the whole character stream of a JDBC Clob into a TextType, in one direction only. SQL and
 * I/O failures are logged through RapidLogger instead of being thrown.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.TextType;
import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * TextTypetoSQLCLOB convenience conversion class. This class converts SQL CLOBs to TextType. This
 * conversion is one way only.
 *
 */
public class TextTypeToSQLCLOB {

    /**
     * Obtains CLOB data from database
     */
    public TextType convertSQLCLOBtoTextType(Object toConvert) {
        // An argument that is not a Clob throws ClassCastException here, and the catches below do
        // not handle it.
        Clob source = (Clob) toConvert;
        // Stays null if reading fails, so callers must handle a null result.
        TextType result = null;
        // try-with-resources closes both readers, even when reading fails.
        try (Reader dataReader = source.getCharacterStream();
                BufferedReader bReader = new BufferedReader(dataReader)) {
            StringBuilder builder = new StringBuilder();
            int chData = -1;
            // read() returns -1 at end of stream, so an empty CLOB gives a TextType with empty
            // text.
            while( (chData = bReader.read()) > -1) {
                char data = (char) chData;
                builder.append(data);
            }
            String value = builder.toString();
            result = new TextType(value);
        } catch (SQLException e) {
            RapidLogger.error("Unable to convert CLOB data to TextType.", e);
        } catch (IOException e) {
            RapidLogger.error("Unable to convert CLOB data to TextType.", e);
		}
		return result;
	}
}
