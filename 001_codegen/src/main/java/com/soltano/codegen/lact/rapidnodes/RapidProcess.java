/*
 * Models a process activity that keeps its actions and data-output activities in insertion order
 * and maps connection information by target id. Callers fill it through the add methods and read
 * it back through the getters; the two activity lists are handed out live, while connection
 * definitions come back as a new list.
 */
package com.soltano.codegen.lact.rapidnodes;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RapidProcess extends RapidActivity implements IRapidInvocable {

  private List<RapidActivity> actions;

  private List<RapidActivity> dataOutputs;

  /**
   * Keyed by target id; adding a second definition for the same target replaces the first.
   */
  private Map<String,RapidCnxInformation> cnxDefs;

  public RapidProcess (String activityName)
  {
    super();
    this.activityType = "Process";
    this.actions = new LinkedList<RapidActivity>();
    this.dataOutputs = new LinkedList<RapidActivity>();
    this.cnxDefs = new HashMap<String,RapidCnxInformation>();
    this.activityName = activityName;
  }

  public void addAction (RapidActivity a)
  {
    this.actions.add(a);
  }

  public List<RapidActivity> getActions ()
  {
    return actions;
  }

  public void addCnxDef (String targetId, RapidCnxInformation cnxInfo)
  {
    cnxDefs.put(targetId, cnxInfo);
  }

  public List<RapidCnxInformation> getCnxDefinitions ()
  {
    return new LinkedList<RapidCnxInformation> (cnxDefs.values());
  }

  public RapidCnxInformation getCnxDefinition (String targetId)
  {
    return cnxDefs.get(targetId);
  }

  public void addDataOutputActvitiy (RapidActivity a)
  {
    this.dataOutputs.add(a);
  }

  public List<RapidActivity> getDataOutputActivities ()
  {
    return dataOutputs;
  }
}
