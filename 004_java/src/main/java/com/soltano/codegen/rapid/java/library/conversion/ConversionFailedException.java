package com.soltano.codegen.rapid.java.library.conversion;

/**
 * Indicates that a registered converter failed to convert a value.
 */
public class ConversionFailedException extends ConversionException
{
    private static final long serialVersionUID = -1829061375830564239L;

    public ConversionFailedException(String message)
    {
        super(message);
    }

    public ConversionFailedException(Throwable cause)
    {
        super(String.valueOf(cause), cause);
    }
}
