/*
 * Single-sign-on activity of type "SSO" that holds the provider id given at construction.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidSSO extends RapidActivity {

  private String providerID;

  public RapidSSO (String providerID)
  {
    super();
    activityType = "SSO";
    this.providerID = providerID;
  }

  public String getProviderID ()
  {
    return providerID;
  }

}
