package com.soltano.codegen.scripting;

import java.util.regex.Matcher;

/**
 * Simple {@link ICodeValueConverter} that transforms source values into
 * compatible target values based on a known placeholder value.
 *
 */
class PlaceholderConverter implements ICodeValueConverter
{

    private String conversion;

    public PlaceholderConverter (String conversion)
    {
        this.conversion = conversion;
    }

    @Override
    public String convertValue(String value)
    {
        // Every "#value#" is replaced, and quoteReplacement keeps any $ or \ in the value literal.
        // Example: "f(#value#)" with "3" gives "f(3)".
        return conversion.replaceAll(AbstractConversionManager.VALUE_PLACEHOLDER, Matcher.quoteReplacement(value));
    }

}
