/*
 * Opens the conversion data as the classpath resource /conversions.txt; RuntimeConversion uses
 * this provider when no other is configured.
 */
package com.soltano.codegen.rapid.java.library.conversion;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DefaultConversionDataProvider implements IConversionDataProvider
{
    public InputStream getConversionDataStream() throws IOException
    {
        URL url = this.getClass().getResource("/conversions.txt");
        // A missing resource yields a null URL, which is reported as FileNotFoundException.
        if (url == null)
        {
            throw new FileNotFoundException("/conversions.txt");
        }
        else
        {
            return url.openStream();
        }
    }
}
