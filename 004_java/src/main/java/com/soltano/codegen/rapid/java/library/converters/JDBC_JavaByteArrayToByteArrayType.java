/*
 * Wraps a byte[] value in a ByteArrayType and rejects any other input.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.ByteArrayType;
import com.soltano.codegen.rapid.java.library.conversion.ConversionFailedException;

public class JDBC_JavaByteArrayToByteArrayType {

	public ByteArrayType convertByteArrayToByteArrayType(Object from) throws ConversionFailedException {
		if (!(from instanceof byte[])) {
			// The message names the received class, e.g. "java.lang.String", or reads "null" when
			// the input is null.
			throw new ConversionFailedException("Expected byte[] but recieved: " + (from == null ? null : from.getClass().getCanonicalName())); 
		}

		byte[] array = (byte[]) from;

		return new ByteArrayType(array);
	}
}
