/*
 * Describes a value's data type as one of six enum kinds, plus an array flag that stays false
 * until setIsArray is called.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidType
{

  public static enum Type {
    BOOLEAN, DATE, ITEM, NUMBER, TEXT, WIDGET
  }

  private Type dataType;

  public RapidType (Type dataType) {
    this.dataType = dataType;
  }

  public Type getDataType ()
  {
    return this.dataType;
  }

  private boolean isArray;

  public void setIsArray (boolean isArray)
  {
    this.isArray = isArray;
  }

  public boolean isArray ()
  {
    return isArray;
  }
}
