/*
 * Formatter that pairs a format string with the name of the field it applies to; its format type
 * is fixed at "StringFormat" and never changes.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidStringFormat implements IDataFormatter {

  private String format;
  private String fieldToFormat;
  private String formatType = "StringFormat";
  
  public RapidStringFormat(String formatString, String fieldToFormat )
  {
    this.format = formatString;
    this.fieldToFormat = fieldToFormat;
  }

  public String getFormat()
  {
    return format;
  }

  public String getTargetField ()
  {
    return fieldToFormat; 
  }

  @Override
  public String getFormatType ()
  {
    return formatType;
  }
    
}
