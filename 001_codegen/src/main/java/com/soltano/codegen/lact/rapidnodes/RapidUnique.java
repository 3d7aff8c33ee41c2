/*
 * Activity of type "Unique" carrying a key that stays null until setKey.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidUnique extends RapidActivity {

  private String key;

  public RapidUnique() {
    this.activityType = "Unique";
  }
  
  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }
  
}
