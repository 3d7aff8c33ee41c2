/*
 * Lets the prioritizer read a property's name from an untyped node by returning the node's ID,
 * through one shared instance created on the first getInstance call.
 */
package com.soltano.codegen.uct;

import com.soltano.codegen.prioritizer.IPropertyNameAccessor;

/**
 * Name accessor for property set nodes
 */
public class PropertyNodeNameAccessor implements IPropertyNameAccessor {

	private static PropertyNodeNameAccessor instance;
	
	public static PropertyNodeNameAccessor getInstance() {
		if (instance == null) {
			instance = new PropertyNodeNameAccessor();
		}
		return instance;
	}
	
	private PropertyNodeNameAccessor() {}
	
	@Override
	public String getPropertyName(Object node) {
		return ((PropertySetNode) node).getID();
	}
}
