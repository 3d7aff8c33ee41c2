/*
 * Supplies the conversion table as a stream, which RuntimeConversion reads and then closes.
 */
package com.soltano.codegen.rapid.java.library.conversion;

import java.io.IOException;
import java.io.InputStream;

public interface IConversionDataProvider
{
    public abstract InputStream getConversionDataStream() throws IOException;
}
