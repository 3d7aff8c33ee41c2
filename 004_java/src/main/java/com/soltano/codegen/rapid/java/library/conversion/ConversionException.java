package com.soltano.codegen.rapid.java.library.conversion;

/**
 * Indicates that a runtime conversion could not be set up or carried out.
 */
public class ConversionException extends Exception
{
    private static final long serialVersionUID = 4406236931390405812L;

    public ConversionException(String message)
    {
        super(message);
    }

    public ConversionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
