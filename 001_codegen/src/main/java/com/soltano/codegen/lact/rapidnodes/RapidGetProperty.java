/*
 * Get-property activity of type "GetProperty" that names one property, which is null until
 * setPropertyName is called.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidGetProperty extends RapidActivity {

	private String propertyName;
	
	public RapidGetProperty() {
		super();
		activityType = "GetProperty";
	}
	
	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(final String inName) {
		propertyName = inName;
	}
}
