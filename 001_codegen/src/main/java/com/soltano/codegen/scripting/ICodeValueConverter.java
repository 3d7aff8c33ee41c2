package com.soltano.codegen.scripting;

/**
 * A straightforward type converter
 *
 */
public interface ICodeValueConverter
{

    /**
     * Maps one source value to its text in the target code.
     */
    public String convertValue (String value);
    
}
