package com.soltano.codegen.prioritizer;

/**
 * Defines a generic method of fetching a property name from an arbitrary object
 */
public interface IPropertyNameAccessor {
	
	/**
	 * Returns a string representation of a generated property
	 * @param o to resolve name for
	 * @return the property name
	 */
	public String getPropertyName(Object o);

}
