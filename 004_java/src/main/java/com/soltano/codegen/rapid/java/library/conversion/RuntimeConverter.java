/*
 * Wraps one converter method found by reflection. The constructor loads the named class, makes one
 * instance with its no-argument constructor and finds a public method of the given name that takes
 * a single Object. convert invokes that method on the same instance for every call.
 */
package com.soltano.codegen.rapid.java.library.conversion;

import java.lang.reflect.Method;

class RuntimeConverter
{
    private Method _actualConverterMethod;
    private Object _actualConverterInstance;
    private Class _actualConverterClass;

    RuntimeConverter(String actualConverterClassName, String actualMethodName,
        String sourceClassname, String targetClassName) throws ConversionException
    {
        try
        {
            _actualConverterClass = Class.forName(actualConverterClassName);
            _actualConverterInstance = _actualConverterClass.newInstance();
            _actualConverterMethod = _actualConverterClass.getMethod(actualMethodName,
                new Class[] { Object.class });
        }
        catch (Exception e)
        {
            // Any lookup or instantiation failure is wrapped with the source and target names, so
            // a bad conversions line can be traced.
            throw new ConversionException(String.format(
                "Cannot instantiate converter from (%s) to (%s). Configuration may be invalid.",
                sourceClassname, targetClassName), e);
        }
    }

    Object convert(Object object) throws ConversionFailedException
    {
        Object result = null;
        try
        {
            result = _actualConverterMethod.invoke(_actualConverterInstance, object);
        }
        catch (Exception exception)
        {
            // An exception thrown inside the converter method arrives wrapped in
            // InvocationTargetException and is wrapped again here.
            throw new ConversionFailedException(exception);
        }
        return result;
    }
}
