/*
 * Activity of type "SetProperty" that pairs a property name with a RapidType value; both start
 * null and are filled through the setters after construction.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidSetProperty extends RapidActivity {
  
  private String propertyName;
  
  private RapidType propertyValue;

  public RapidSetProperty()
  {
    this.activityType = "SetProperty";
  }
  
  public String getPropertyName()
  {
    return propertyName;
  }

  public void setPropertyName(String propertyName)
  {
    this.propertyName = propertyName;
  } 

  public RapidType getPropertyValue()
  {
    return propertyValue;
  }
  
  public void setPropertyValue(RapidType propertyValue)
  {
    this.propertyValue = propertyValue;
  }
  
}
