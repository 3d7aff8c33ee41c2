/*
 * Opens /conversions.txt as an entry of the bundle from RapidActivator's default instance instead
 * of the classpath, and can be chosen through RuntimeConversion's loader system property.
 */
package com.soltano.codegen.rapid.java.library.conversion;

import com.soltano.codegen.rapid.java.RapidActivator;

import java.io.IOException;
import java.io.InputStream;

public class PluginConversionDataProvider implements IConversionDataProvider
{
    public InputStream getConversionDataStream() throws IOException
    {
        InputStream inputStream = RapidActivator.getDefault().getBundle()
            .getEntry("/conversions.txt").openStream();
        return inputStream;
    }
}
