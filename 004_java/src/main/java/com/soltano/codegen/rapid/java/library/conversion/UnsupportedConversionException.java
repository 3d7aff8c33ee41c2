package com.soltano.codegen.rapid.java.library.conversion;

/**
 * Raised when no converter exists for the exact pair. Upcasting also raises it when the requested
 * type's superclass cannot be resolved.
 */
public class UnsupportedConversionException extends ConversionException
{
    private static final long serialVersionUID = -2204276716094133910L;

    /**
     * Creates a new UnsupportedConversionException with the following message:
     * "There is no registered converter that supports (sourceType) => (targetType) conversion."
     * 
     * @param sourceType Conversion source type.
     * @param targetType Request conversion target type.
     */
    public UnsupportedConversionException(String sourceType, String targetType)
    {
        super(String.format(
            "There is no registered converter that supports (%s) => (%s) conversion.", sourceType,
            targetType));
    }
}
