/*
 * Turns values into target-language text through converters keyed by a source type and a
 * destination type, which subclasses register in loadMap as objects or as placeholder scripts.
 * getValueConversion first lets ConstantsService swap the key for a configured constant, then
 * applies the converter registered for the property's data type with UIML_LITERAL_DATATYPE as
 * source.
 */
package com.soltano.codegen.scripting;

import com.soltano.codegen.vocab.ConstantsService;
import com.soltano.core.vocabulary.VocabularyService;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for all Conversion Manager objects
 *
 */
public abstract class  AbstractConversionManager
{

    // Placeholder used to stand in for a value to be converted
    public final static String VALUE_PLACEHOLDER = "#value#";

    /**
     * Source half of the key for every conversion registered or looked up without an explicit
     * source type.
     */
    public final static String UIML_LITERAL_DATATYPE = new String();

    protected Map<Key, ICodeValueConverter> conversionMap = new HashMap<Key, ICodeValueConverter> ();

    protected ConstantsService constants;

    protected String vocabulary;

    /**
     * loadMap runs inside this constructor, before constants is assigned and before subclass field
     * initializers run, so a subclass's loadMap can rely only on vocabulary and conversionMap.
     */
    protected AbstractConversionManager (String vocabulary) {
        this.vocabulary = vocabulary;

        loadMap ();

        constants = new ConstantsService(this.vocabulary);
    }

    @SuppressWarnings("unused")
    public String getValueConversion (String property, String partName, String key) {
        String value = null;

        // Look up the property's data type in the vocabulary
        VocabularyService vocab = VocabularyService.getInstance();
        String dataType = vocab.getPartPropertyType (this.vocabulary, partName, property);

        value = getValueConversion (property, partName, dataType, key);

        return value;
    }

    public String getValueConversion (String property, String partName, String dataType, String key) {
        String value = null;

        ICodeValueConverter conversion = lookupConversion(dataType);

        // A constant configured for this part, property and key replaces the key, so the converter
        // sees the constant.
        String constantValue = constants.getConstantSetting (partName, property, key);
        if (constantValue != null) {
            key = constantValue;
        }

        // With no converter for the data type the key or its constant is returned as is; with
        // script "'#value#'" registered, key abc yields 'abc'.
        if (conversion != null) {
            value = conversion.convertValue (key);
        } else {
            value = key;
        }

        return value;
    }

    private ICodeValueConverter lookupConversion (String type) {
        return lookupConversion (UIML_LITERAL_DATATYPE, type);
    }

    /**
     * Unlike getValueConversion, returns null rather than the key when no converter exists for the
     * type pair.
     */
    public String getTypeConversion (String fromType, String toType, String key)
    {
        String value = null;

        ICodeValueConverter conversion = lookupConversion (fromType, toType);
        if (conversion != null) {
            value = conversion.convertValue (key);
        }

        return value;
    }

    public String getTypeConversion (String type, String key)
    {
        return getTypeConversion (UIML_LITERAL_DATATYPE, type, key);
    }

    protected ICodeValueConverter lookupConversion (String from, String to)
    {
        Key k = new Key (from, to);
        return conversionMap.get(k);
    }

    /**
     * Registers a PlaceholderConverter that puts the value in place of each VALUE_PLACEHOLDER in
     * the script; a later registration for the same pair replaces this one.
     */
    protected void addConversion (String from, String to, String script)
    {
        Key k = new Key (from, to);
        conversionMap.put(k, new PlaceholderConverter (script));
    }

    protected void addConversion (String from, String to, ICodeValueConverter converter)
    {
        Key k = new Key (from, to);
        conversionMap.put(k, converter);
    }

    protected void addConversion (String type, String script) {
        Key k = new Key (UIML_LITERAL_DATATYPE, type);
        conversionMap.put(k, new PlaceholderConverter (script));

    }

    protected void addConversion (String to, ICodeValueConverter converter)
    {
        Key k = new Key (UIML_LITERAL_DATATYPE, to);
        conversionMap.put(k, converter);
    }

    protected abstract void loadMap();

    /**
     * Map key for a source and destination pair; equals compares both strings while hashCode
     * hashes their concatenation, so ("ab","c") and ("a","bc") share a hash yet stay distinct
     * keys.
     */
    private class Key
    {
        private String source;
        private String destination;

        public Key (String source, String destination) {
            this.source = source;
            this.destination = destination;
        }

        public String getSource() {
            return source;
        }

        public String getDestination() {
            return destination;
        }

        @Override
        public boolean equals(Object other)
        {
            boolean equivalent = false;
            if (other instanceof Key) {
                Key otherKey = (Key) other;
                String otherFrom = otherKey.getSource();
                String otherTo = otherKey.getDestination();
                if (otherFrom.equals(source) && otherTo.equals(destination)) {
                    equivalent = true;
                }
            }
            return equivalent;
        }

        @Override
        public int hashCode() {
            return (source + destination).hashCode();
        }

    }

}
