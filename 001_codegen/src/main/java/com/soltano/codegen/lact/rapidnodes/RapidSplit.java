/*
 * Split activity with no state beyond its "Split" activity type.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidSplit extends RapidActivity
{

  public RapidSplit ()
  {
    super();
    this.activityType = "Split";
  }
}
