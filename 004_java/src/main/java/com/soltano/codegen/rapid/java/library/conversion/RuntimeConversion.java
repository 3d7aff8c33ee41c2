/*
 * Keeps one process-wide table of converters between named types, filled from a comma-separated
 * data stream and used to convert objects at run time. The first getInstance call builds the
 * instance, and its constructor calls initialize. initialize gets a stream from
 * loadConversionData, which uses the provider named by a system property or the default one, and
 * passes each line to registerConverter. registerConverter keeps three maps in step: one converter
 * per source/target pair, plus forward and reverse sets of type names that getValidTargets and
 * getValidSources answer from. convert looks up an exact pair, while convertWithUpCasting also
 * retries with superclasses of the requested type.
 */
package com.soltano.codegen.rapid.java.library.conversion;

import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RuntimeConversion
{
    private static RuntimeConversion _instance;
    /**
     * Holds the converter for each pair, keyed by makeKey(source, target); a later registration
     * for the same pair replaces the earlier one.
     */
    private Map<String, RuntimeConverter> _sourceToTargetMap;
    /**
     * Maps each source type name to every target type registered for it; registerConverter keeps
     * it in step with the reverse map.
     */
    private Map<String, Set<String>> _sourceToTargetTypesMap;
    /**
     * Reverse index from a target type name to the source types that convert into it.
     */
    private Map<String, Set<String>> _targetToSourceTypesMap;

    /**
     * Names a class implementing IConversionDataProvider, loaded through the thread context class
     * loader and built with its no-argument constructor; if it is unset or unusable,
     * DefaultConversionDataProvider is used.
     */
    public static String SYS_PROP_CONVERSION_LOADER = "com.soltano.codegen.rapid.java.library.conversion.loader";

    private RuntimeConversion()
    {
        _sourceToTargetMap = new HashMap<String, RuntimeConverter>();
        _sourceToTargetTypesMap = new HashMap<String, Set<String>>();
        _targetToSourceTypesMap = new HashMap<String, Set<String>>();
        // The table is filled during construction, so the first getInstance call reads the data
        // and can throw IllegalStateException.
        initialize();
    }

    public void initialize()
    {
        // Emptying first makes a repeated call reload the table instead of adding to it; entries
        // absent from the new data disappear.
        clear();
        BufferedReader reader;
        String line;
        String[] splitLine;
        // try-with-resources closes the provider's stream once every line is read, or on failure.
        try (InputStream data = loadConversionData())
        {
            // InputStreamReader without a charset decodes with the platform default.
            reader = new BufferedReader(new InputStreamReader(data));
            line = null;
            while ((line = reader.readLine()) != null)
            {
                // Each line must be source,target,converterClass,converterMethod. split drops
                // trailing empty fields, so "a,b,c," has three parts and is skipped, as are blank
                // lines and lines with five or more fields.
                splitLine = line.split(",");
                if (splitLine.length == 4)
                {
                    try
                    {
                        registerConverter(splitLine[0], splitLine[1], splitLine[2], splitLine[3]);
                    }
                    catch (ConversionException e)
                    {
                        // A bad line is logged and skipped so the rest of the table still loads.
                        RapidLogger.error("Failed to register conversion from (" + splitLine[0]
                            + ") to (" + splitLine[1] + ").", e);
                        e.printStackTrace();
                    }
                }
                else
                {
                    RapidLogger.info("Failed to register conversion from (" +
                        splitLine[0] + ") due to insufficient conversion information. Please check conversions.txt file.");
                }
            }
        }
        catch (IOException ioe)
        {
            // Read failures, including a missing resource from the default provider, become an
            // unchecked exception; when this runs from the constructor, getInstance fails with it.
            throw new IllegalStateException("Cannot load conversion file", ioe);
        }
    }

    private InputStream loadConversionData() throws IOException
    {
        String conversionLoaderClassName = System.getProperty(SYS_PROP_CONVERSION_LOADER);
        IConversionDataProvider loader = null;
        if (conversionLoaderClassName != null)
        {
            try
            {
                Class loaderClass = Thread.currentThread().getContextClassLoader()
                    .loadClass(conversionLoaderClassName);
                // Class.newInstance needs an accessible no-argument constructor; a missing class,
                // a failing constructor or a class that does not implement the interface all end
                // in the catch below.
                loader = (IConversionDataProvider) loaderClass.newInstance();
            }
            catch (Exception e)
            {
                RapidLogger.error("Failed to load requested conversion loader: "
                    + conversionLoaderClassName + ". Using default.", null);
            }
        }
        if (loader == null)
        {
            loader = new DefaultConversionDataProvider();
        }
        // The stream is returned open, and initialize closes it.
        return loader.getConversionDataStream();
    }

    public void registerConverter(String sourceClassName, String targetClassName,
        String converterClass, String converterMethod) throws ConversionException
    {
        // The converter is built before any map changes, so a ConversionException leaves the table
        // as it was.
        RuntimeConverter runtimeConverter = new RuntimeConverter(converterClass, converterMethod,
            sourceClassName, targetClassName);
        // For example, String to Boolean is stored under "java.lang.String:java.lang.Boolean".
        _sourceToTargetMap.put(makeKey(sourceClassName, targetClassName), runtimeConverter);
        Set<String> sourceTargetTypes = _sourceToTargetTypesMap.get(sourceClassName);
        if (sourceTargetTypes == null)
        {
            sourceTargetTypes = new HashSet<String>();
            _sourceToTargetTypesMap.put(sourceClassName, sourceTargetTypes);
        }
        // The sets ignore a repeated pair, so each type name appears once per set.
        sourceTargetTypes.add(targetClassName);

        Set<String> targetSourceTypes = _targetToSourceTypesMap.get(targetClassName);
        if (targetSourceTypes == null)
        {
            targetSourceTypes = new HashSet<String>();
            _targetToSourceTypesMap.put(targetClassName, targetSourceTypes);
        }
        targetSourceTypes.add(sourceClassName);
    }

    public static RuntimeConversion getInstance()
    {
        // The first call builds and loads the table; later calls return the same instance.
        if (_instance == null)
        {
            _instance = new RuntimeConversion();
        }

        return _instance;
    }

    public Object convert(Object object, String requestedType) throws ConversionFailedException,
        UnsupportedConversionException
    {
        Object result = null;
        // getCanonicalName gives dotted names, e.g. Outer.Inner for a nested class and byte[] for
        // a byte array, so table entries must use that form to match here.
        String sourceType = object.getClass().getCanonicalName();

        // An object already of the requested type is returned as is, without a table lookup; a
        // null object fails at getClass with NullPointerException.
        if (sourceType.equals(requestedType))
        {
            result = object;
        }
        else
        {
            RuntimeConverter converter = _sourceToTargetMap.get(makeKey(sourceType, requestedType));
            if (converter != null)
            {
                result = converter.convert(object);
            }
            else
            {
                throw new UnsupportedConversionException(sourceType, requestedType);
            }
        }
        return result;
    }

    public Object convertWithUpCasting(Object object, String requestedType)
        throws ConversionFailedException, UnsupportedConversionException
    {
        Object result = null;
        // Unlike convert, this uses getName, so a nested class appears as Outer$Inner and an array
        // as a descriptor such as [B.
        String sourceType = object.getClass().getName();

        if (sourceType.equals(requestedType))
        {
            result = object;
        }
        else
        {
            RuntimeConverter converter = _sourceToTargetMap.get(makeKey(sourceType, requestedType));
            if (converter != null)
            {
                result = converter.convert(object);
            }
            else
            {
                // Reaching java.lang.Object ends the walk by returning the object unchanged. So
                // for a requested class that Class.forName loads and that is not an interface, no
                // unsupported conversion is reported, but the input itself may come back.
                if (requestedType.equals(Object.class.getName()))
                {
                    result = object;
                }
                else
                {
                    try
                    {

                        // Only the requested type is generalized. For example, asking for
                        // java.lang.Integer with no converter tries source to java.lang.Number,
                        // then java.lang.Object. An interface has a null superclass and a
                        // primitive name fails in forName; both end in
                        // UnsupportedConversionException.
                        String toSuperClassType = Class.forName(requestedType).getSuperclass()
                            .getName();
                        result = convertWithUpCasting(object, toSuperClassType);
                    }
                    catch (ConversionFailedException cfe)
                    {
                        // A converter that was found but failed keeps its own exception rather
                        // than being reported as unsupported.
                        throw cfe;
                    }
                    catch (Exception exp)
                    {
                        // An unsupported result from a deeper step is reported again with this
                        // level's requested type.
                        throw new UnsupportedConversionException(sourceType, requestedType);
                    }
                }
            }
        }
        return result;

    }

    public Set<String> getValidTargets(String sourceType)
    {
        // Types never registered give an immutable empty set.
        Set<String> result = _sourceToTargetTypesMap.get(sourceType);
        if (result == null)
        {
            result = Collections.emptySet();
        }
        return result;
    }

    public Set<String> getValidSources(String targetType)
    {
        Set<String> result = _targetToSourceTypesMap.get(targetType);
        if (result == null)
        {
            result = Collections.emptySet();
        }
        return result;
    }

    private String makeKey(String sourceType, String targetType)
    {
        // Java type names cannot contain ':', so the joined key separates each pair without
        // ambiguity.
        return sourceType + ":" + targetType;
    }

    /**
     * initialize calls this to drop every entry before reloading.
     */
    void clear()
    {
        _sourceToTargetMap.clear();
        _targetToSourceTypesMap.clear();
        _sourceToTargetTypesMap.clear();
    }

    public int getRegisteredConvertersCount()
    {
        // Counts distinct source/target pairs, so a pair registered twice counts once.
        return _sourceToTargetMap.size();
    }
}
