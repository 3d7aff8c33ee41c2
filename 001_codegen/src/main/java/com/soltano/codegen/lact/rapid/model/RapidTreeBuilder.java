/*
 * Translates EMF Rapid model processes, with their activities, links, ports and connection
 * definitions, into a RapidConceptTree of Rapid* node objects. createRCT starts a fresh tree and
 * hands each process to translateRProcess, which caches the process, converts its connection
 * definitions, builds its own input and output nodes, orders its activities so that providers come
 * before consumers, and then translates and appends each activity by type. Activities that embed
 * processes (conditionals, loops, for-each, nested processes and invocations of a process) call
 * back into translateRProcess, and the cache gives each RProcess one RapidProcess per builder.
 * Port names follow one convention throughout: an activity's outputs are named after that activity
 * plus "_out", and inputs and expression operands reuse that name to refer to their source.
 */
package com.soltano.codegen.lact.rapid.model;

import com.soltano.codegen.lact.rapidnodes.DataServiceMethodSignature;
import com.soltano.codegen.lact.rapidnodes.IDataFormatter;
import com.soltano.codegen.lact.rapidnodes.RCSVCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RDBCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RLiteralCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RProcessCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RRSSCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RUIMLCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RUIMLParameterizedCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RWSCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RapidActivity;
import com.soltano.codegen.lact.rapidnodes.RapidAggregateData;
import com.soltano.codegen.lact.rapidnodes.RapidCnxInformation;
import com.soltano.codegen.lact.rapidnodes.RapidConditional;
import com.soltano.codegen.lact.rapidnodes.RapidDataConversion;
import com.soltano.codegen.lact.rapidnodes.RapidDateFormat;
import com.soltano.codegen.lact.rapidnodes.RapidExpression;
import com.soltano.codegen.lact.rapidnodes.RapidExpressionOperand;
import com.soltano.codegen.lact.rapidnodes.RapidFilter;
import com.soltano.codegen.lact.rapidnodes.RapidForEach;
import com.soltano.codegen.lact.rapidnodes.RapidGetProperty;
import com.soltano.codegen.lact.rapidnodes.RapidInput;
import com.soltano.codegen.lact.rapidnodes.RapidInvoke;
import com.soltano.codegen.lact.rapidnodes.RapidLoop;
import com.soltano.codegen.lact.rapidnodes.RapidMap;
import com.soltano.codegen.lact.rapidnodes.RapidMask;
import com.soltano.codegen.lact.rapidnodes.RapidMathExpression;
import com.soltano.codegen.lact.rapidnodes.RapidMerge;
import com.soltano.codegen.lact.rapidnodes.RapidNumberFormat;
import com.soltano.codegen.lact.rapidnodes.RapidOutput;
import com.soltano.codegen.lact.rapidnodes.RapidProcess;
import com.soltano.codegen.lact.rapidnodes.RapidSSO;
import com.soltano.codegen.lact.rapidnodes.RapidSetProperty;
import com.soltano.codegen.lact.rapidnodes.RapidSort;
import com.soltano.codegen.lact.rapidnodes.RapidStringFormat;
import com.soltano.codegen.lact.rapidnodes.RapidTransform;
import com.soltano.codegen.lact.rapidnodes.RapidType;
import com.soltano.codegen.lact.rapidnodes.RapidUnique;
import com.soltano.codegen.symbols.Namespace;
import com.soltano.rapid.RAbstractActivity;
import com.soltano.rapid.RAdd;
import com.soltano.rapid.RAggregateData;
import com.soltano.rapid.RCSVConnectionInformation;
import com.soltano.rapid.RConcat;
import com.soltano.rapid.RConcreteInput;
import com.soltano.rapid.RConditional;
import com.soltano.rapid.RConnection;
import com.soltano.rapid.RConnectionDefinition;
import com.soltano.rapid.RConnectionInformation;
import com.soltano.rapid.RDBConnectionInformation;
import com.soltano.rapid.RDataConversion;
import com.soltano.rapid.RDataFormat;
import com.soltano.rapid.RDateFormat;
import com.soltano.rapid.RDelete;
import com.soltano.rapid.RExpression;
import com.soltano.rapid.RFilter;
import com.soltano.rapid.RFilterEvaluationType;
import com.soltano.rapid.RFilterType;
import com.soltano.rapid.RForEach;
import com.soltano.rapid.RGetProperty;
import com.soltano.rapid.RIOInvocation;
import com.soltano.rapid.RIONode;
import com.soltano.rapid.RInput;
import com.soltano.rapid.RInputExpression;
import com.soltano.rapid.RInvocable;
import com.soltano.rapid.RInvoke;
import com.soltano.rapid.RLink;
import com.soltano.rapid.RLiteral;
import com.soltano.rapid.RLoop;
import com.soltano.rapid.RMap;
import com.soltano.rapid.RMapInTo;
import com.soltano.rapid.RMapOutFrom;
import com.soltano.rapid.RMask;
import com.soltano.rapid.RMathExpression;
import com.soltano.rapid.RMerge;
import com.soltano.rapid.RNumberFormat;
import com.soltano.rapid.ROutput;
import com.soltano.rapid.RPackage;
import com.soltano.rapid.RProcess;
import com.soltano.rapid.RProcessInput;
import com.soltano.rapid.RProcessOutput;
import com.soltano.rapid.RRELExpression;
import com.soltano.rapid.RRSSConnectionInformation;
import com.soltano.rapid.RSetProperty;
import com.soltano.rapid.RSimpleValueExpression;
import com.soltano.rapid.RSingleSignOn;
import com.soltano.rapid.RSort;
import com.soltano.rapid.RStringFormat;
import com.soltano.rapid.RTransform;
import com.soltano.rapid.RType;
import com.soltano.rapid.RTypeEnum;
import com.soltano.rapid.RUIMLConnectionInformation;
import com.soltano.rapid.RUnique;
import com.soltano.rapid.RWSConnectionInformation;
import com.soltano.rapid.impl.RCSVConnectionInformationImpl;
import com.soltano.rapid.impl.RDBConnectionInformationImpl;
import com.soltano.rapid.impl.RRSSConnectionInformationImpl;
import com.soltano.rapid.impl.RUIMLConnectionInformationImpl;
import com.soltano.rapid.impl.RWSConnectionInformationImpl;
import com.soltano.udt.services.wsdl.TypeDefinitionLoader;
import com.soltano.udt.services.wsdl.operations.WSDLOperation;
import com.soltano.udt.services.wsdl.parser.WSDLOperationsParser;
import com.soltano.udt.services.wsdl.types.ServiceType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.WSDLException;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The builder keeps state across createRCT calls: the translation cache, the connection-definition
 * map, the process namespace and the generated-name counter all persist, while currentTree is
 * replaced on every call. Both public entry points are synchronized, so only one translation runs
 * on an instance at a time.
 */
public class RapidTreeBuilder{

  /**
   * Tree being filled by the current createRCT call; translateRProcess and translateRInvokeTarget
   * also look processes up in it before translating them.
   */
  private RapidConceptTree currentTree;
  
  /**
   * Counter behind generated activity names such as "element0" and "element1"; it is never reset,
   * so numbers keep rising across processes and across createRCT calls.
   */
  private int nameIncrementor = 0;
  
  /**
   * Connection definitions from every process translated so far, keyed by URL; a later definition
   * with the same URL replaces the earlier one. translateRInvokeTarget falls back to this map when
   * the invoking process has no definition of its own for the URL.
   */
  private Map<String,RapidCnxInformation> cnxDefMap = new HashMap<String,RapidCnxInformation>();

  /**
   * Shared namespace from which makeUniqueProcessName takes each RapidProcess name; it lives as
   * long as the builder.
   */
  private Namespace processNamespace = Namespace.makeTopLevelNamespace();
  
  /** every process translated, also those reached from other processes, so that each is translated once */
  private Map<RProcess,RapidProcess> translated = new HashMap<RProcess,RapidProcess>();
  
  
  /**
   * Translates every process of the package, in the package's iteration order, into a new tree. A
   * process already translated as a sub-process of an earlier one comes back from the cache and is
   * still registered in the tree under its own RProcess.
   */
  public synchronized RapidConceptTree createRCT(RPackage rp) throws RCTException{
    currentTree = new RapidConceptTree();
    for (Iterator iter = rp.getProcesses().iterator(); iter.hasNext();) {
      RProcess process = (RProcess) iter.next();
      
      RapidProcess rProc = translateRProcess(process);
      currentTree.addProcess(process, rProc);
    }
    
    return currentTree;
  }
  
  /**
   * Same as the package variant but over a caller-supplied list; the list order decides which
   * process is translated first, and so which nested processes enter the cache first.
   */
  public synchronized RapidConceptTree createRCT(List<RProcess> rProcessList) throws RCTException{
    currentTree = new RapidConceptTree();
    for (RProcess rProc : rProcessList) {
      RapidProcess rProcess = translateRProcess(rProc);
      currentTree.addProcess(rProc, rProcess);
    }
    
    return currentTree;
  }
  
  
  /**
   * Translates one process, or returns the RapidProcess already made for it. Steps run in a fixed
   * order: cache registration, connection definitions, the process's own ports, then its
   * activities in dependency order, so that invocations translated later can find the connection
   * definitions added here.
   */
  private RapidProcess translateRProcess(RProcess rProc) throws RCTException{
    // The builder-wide cache is consulted first and the current tree second; either hit means no
    // second RapidProcess is built.
    RapidProcess existingProcess = translated.containsKey(rProc) ? translated.get(rProc) : currentTree.getProcessByEMFProcess(rProc);
    if (existingProcess != null) {
      return existingProcess;
    }
    
    
    String uniqueName = makeUniqueProcessName(rProc);
    RapidProcess rapidProc = new RapidProcess(uniqueName);
    // Registering before the body is translated lets a nested reference back to this same RProcess
    // return this partly built object rather than recursing into translateRProcess again.
    translated.put(rProc, rapidProc);
    
    EList<RConnectionDefinition> cnxDef = rProc.getConnectionDefinitions();
    EList<RLink> links = rProc.getLinks();
    

    // extract the connection definitions
    List<RapidCnxInformation> rapidCnxDef = extractConnectionDefinitions(cnxDef);
    // Each definition is stored twice: on this process, keyed by its URL, and in the builder-wide
    // cnxDefMap that other processes' invocations can fall back to.
    for (RapidCnxInformation rapidCnxInformation : rapidCnxDef) {
      String cnxURL = rapidCnxInformation.getURL();
      rapidProc.addCnxDef(cnxURL, rapidCnxInformation);
      
      cnxDefMap.put(rapidCnxInformation.getURL(), rapidCnxInformation);
    }
    
    // abstract the inputs to the Rapid Process from its given inputs
    abstractActivityInputs(rProc, rapidProc);
    
    // abstract the outputs of the Rapid Process from its given outputs
    abstractActivityOutputs(rProc, rapidProc);
    
    // create a map representing the link objects of the process
    // the map keys are the activities a link starts from and the map values
    // are the activities it leads to.
    Map<RAbstractActivity,RAbstractActivity> connectedObjMap = new HashMap<RAbstractActivity,RAbstractActivity>();
    // The map is keyed by the link's source activity, so a source holds one target; a second link
    // from the same activity replaces the first entry.
    for (Iterator iter = links.iterator(); iter.hasNext();) {
      RLink r= (RLink) iter.next();
      RAbstractActivity output = r.getLinkFrom();
      RAbstractActivity input = r.getLinkTo();

      connectedObjMap.put(output,input);
    }

    // obtain a list of activities in the process that have been ordered
    // in dependency-order:  whenever an activity "x" is encounted, any
    // activity that "x" consumes from it first is also encountered
    List<RAbstractActivity> actsInOrder = createOrderedActivityList(rProc, connectedObjMap);
    
    // iterate over the ordered list and process each RAbstractActivity
    for (Iterator iter = actsInOrder.iterator(); iter.hasNext();) {
      // Activities arrive in dependency order, so each one is appended to rapidProc after the
      // activities it consumes from.
      RAbstractActivity act = (RAbstractActivity) iter.next();
      translateAndAppendActivityToProcess(act, connectedObjMap, rapidProc);
    }
    
    return rapidProc;
  }
  
  /**
   * Marks cnlActivity as a data output of proc when a connection from one of raa's outputs ends at
   * an input whose owner is an RProcess or an RMapOutFrom. addDataOutputActvitiy is called once
   * for each such connection, not once per activity.
   */
  private void checkActivityForProcOutput(RAbstractActivity raa, 
                                          RapidActivity cnlActivity, 
                                          RapidProcess proc){
    // loop through the RAbstractActivity's outputs
    for (Iterator aaOutIter = raa.getActivityOutputs().iterator(); aaOutIter.hasNext();) {
      ROutput aaOutput = (ROutput) aaOutIter.next();
      
      // for each output, loop through its connections
      for (Iterator cnxIter = aaOutput.getConnections().iterator(); cnxIter.hasNext();) {
        RConnection rConnection = (RConnection) cnxIter.next();
        RConcreteInput rInput = rConnection.getInput();
        // eContainer is the EMF owner of the input port, and that owner, not the port itself,
        // decides whether the data leaves the process.
        EObject inputContainer = rInput.eContainer();   
        
        // if the input is owned by an RProcess or an RMapOutFrom,
        // then it's a data output
        if ((inputContainer instanceof RProcess)||
            (inputContainer instanceof RMapOutFrom)){
          proc.addDataOutputActvitiy(cnlActivity);
        }
     
      }
      
    }
    
  }
  
  
  

  /**
   * Builds the RapidInput nodes of cnlActivity from raa's input ports, and does nothing when
   * cnlActivity is null. An unconnected process input keeps its own name; any other input gets one
   * RapidInput per connection, named after the activity owning the connection's source output plus
   * "_out". For example, an input wired to an output of activity "Lookup" becomes the input
   * makeSafe("Lookup_out"). A non-process input with no connections produces no RapidInput.
   */
  private void abstractActivityInputs(RAbstractActivity raa, RapidActivity cnlActivity){
    
    EList<RInput> aaInputs = raa.getActivityInputs();
    
    if (cnlActivity != null){
      // loop over each RInput
      Iterator<RInput> aaInputIter = aaInputs.iterator();
      while (aaInputIter.hasNext()){
        // get the input and its name
        RInput rInput = aaInputIter.next();
        String rInputName = rInput.getInputName();

        // get the list of connections for this input
        EList<RConnection> rConnections = rInput.getConnections();

        /* If this input represents an input to the process
         * itself, then its name is simply the name of the input.
         * in that case, translate the input. */
        if ((rConnections.isEmpty())&&
            (rInput instanceof RProcessInput)){
          translateRInput(rInput, cnlActivity, rInputName);    
          continue;    
        }     
        
        /* Otherwise, if the input represents an input to an
         * activity, then its name is that of the activity that 
         * is the source of the data for this input.
         */
        String name = rInputName;
        for (Iterator connectionIter = rConnections.iterator(); connectionIter.hasNext();) {
          RConnection rConnection = (RConnection) connectionIter.next();
          ROutput rOutput = rConnection.getOutput();
          if (rOutput != null){
            EObject rOutputContainer = rOutput.eContainer();
            if (rOutputContainer != null){
              RAbstractActivity container = (RAbstractActivity) rOutputContainer;
              String containerName = container.getActivityName();
              // The literal string "null" is treated like a missing name. A generated name is
              // written back onto the model activity, so that activity's own output later derives
              // the same "_out" name; with the counter at 3 the owner becomes "element3" and this
              // input "element3_out".
              if ((containerName == null)||
                  (containerName.equals("null"))){
                containerName = "element" + nameIncrementor++;
                container.setActivityName(containerName);
              }
              
              // now that we know the container's name, the connection for this 
              // input will be an the output we've created for that container
              containerName = containerName + "_out";
              name = containerName;                 
            }
          }
          

          
          // The call sits inside the connection loop, so an input fed by two connections yields
          // two RapidInputs on cnlActivity.
          translateRInput(rInput, cnlActivity, name);
        }

      }
    }
  }
  
  /**
   * Builds output nodes for cnlActivity from raa's output ports, and does nothing when cnlActivity
   * is null. An unconnected process output is recorded through translateRInput under its own name.
   * Any other output becomes a RapidOutput named after raa plus "_out", typed from the port and
   * flagged from its connections, so several outputs of one activity all share that one name.
   */
  private void abstractActivityOutputs(RAbstractActivity raa, RapidActivity cnlActivity){
    
    EList<ROutput> aaOutputs = raa.getActivityOutputs();
    if (cnlActivity != null){
      // loop over each ROutput
      Iterator<ROutput> aaOutputIter = aaOutputs.iterator();
      while (aaOutputIter.hasNext()){
        // get the output
        ROutput rOutput = aaOutputIter.next();
        
        // get the list of connections for this output
        EList<RConnection> rConnections = rOutput.getConnections();
        
        RType rOutType = null;
        
        /* If this output represents an output of the process
         * itself, then translate the RInput :  RInput and
         * RProcessOutput extend AbstractPort.  AbstractPort
         * instances know all of their connections so there's
         * no need to check the RConnection model objects that
         * point to this RProcessOutput (if there are any) for
         * their inputs, since they will be this RProcessOutput.
         * In other words, RConnections don't point to a pair
         * of AbstractPort instances, they point to a 
         * AbstractPort and an AbstractConnectable, which is
         *segregated pretty nicely into "output" and "input"
         * roles.  
         */
        if ((rConnections.isEmpty())&&
            (rOutput instanceof RProcessOutput)){
          // RProcessOutput is accepted by translateRInput as an RInput, so the process's
          // unconnected output ports are added through addInput under their output names.
          RProcessOutput pOutput = (RProcessOutput) rOutput;
          String name = pOutput.getOutputName();
          translateRInput(pOutput, cnlActivity, name);    
          continue;    
        } 
        

        /* Otherwise the output is named after the activity that
         * owns it.
         */

        String containerName = RapidTreeUtility.makeSafe(raa.getActivityName());      
        // The null and "null" check runs on the result of makeSafe. A generated name is stored on
        // raa, so inputs that later name their source after this activity see the same value.
        if ((containerName == null)||
            (containerName.equals("null"))){
          containerName = "element" + nameIncrementor++;
          raa.setActivityName(containerName);
        }
        
        // now that we know the container's name, the connection for this 
        // input will be an the output we've created for that container
        containerName = containerName + "_out";
        
        // This name is the one abstractActivityInputs and parseOperand build for consumers of this
        // output, which is how a consumer's input refers back to its provider.
        RapidOutput rOut = new RapidOutput(containerName);
        cnlActivity.addOutput(rOut);
        
        // The port type is optional; without one the RapidOutput is left without a value.
        RType rType = rOutput.getType();
        if (rType != null){
          rOut.setValue(translateType(rType));
        }
            
        // loop through the output's connections
        Iterator<RConnection> cnxIter = rConnections.iterator();
        // A connection into an RProcessOutput sets the process-output flag, and one into an input
        // owned by an RMapOutFrom sets the conditional-output flag. Both can end up set, and once
        // set neither is cleared by later connections.
        while (cnxIter.hasNext()){
          RConnection rConnection = cnxIter.next();
          RConcreteInput rconInput = rConnection.getInput();
          
          // if the AbstractConnectable is an instance of RProcessOutput, then
          // its our output, so add it
          if (rconInput instanceof RProcessOutput){
            // if we see a process output, then we record this fact on the ROutput,
            // which an ROutputTemplate will use.
            rOut.setIsProcessOutput(true);
          }
          else{
            // see if its owner is an RMapOutFrom, which represents the
            // target of an RConditional's true or false port
            EObject inputContainer = rconInput.eContainer();
            if (inputContainer instanceof RMapOutFrom){
              rOut.setConditionalOutput(true);
            }

          }
        
          
        }

      }
    }
  }
  
  /**
   * Adds one RapidInput named makeSafe(name) to cnlActivity, carrying the port's metadata and,
   * when present, its translated type. A null name adds nothing.
   */
  private void translateRInput(RInput input, RapidActivity cnlActivity, String name){
    if (name != null){
      // sanitize the name string
      name = RapidTreeUtility.makeSafe(name);
      
      RapidInput cnlInput = new RapidInput(name);
      
      // get the RInput's metadata
      String meta = input.getMeta();
      cnlInput.setMetaData(meta);
      
      RType rType = input.getType();
      if (rType != null){
        cnlInput.setType(translateType(rType));
      }
      cnlActivity.addInput(cnlInput);
    }
  }
  

  
  
  
  /**
   * Repeatedly takes the first activity still in activityMap, which follows the process's activity
   * order, and lets orderActivities place it after everything it depends on. Each pass removes at
   * least that activity from the map, so the loop ends once all are ordered. Example: with
   * activities [B, A] and A's output feeding B's input, B's pass orders A first and the result is
   * [A, B].
   */
  private List<RAbstractActivity> createOrderedActivityList(RProcess process, 
           Map<RAbstractActivity, RAbstractActivity> connectedObjMap) throws RCTException{
    Map<Integer, RAbstractActivity> activityMap = createActivityMap(process);
    List<RAbstractActivity> orderedActivities = new LinkedList<RAbstractActivity>();
    
    while (!activityMap.isEmpty()){
      
      // get any activity from the map
      Iterator<RAbstractActivity> activityIter = activityMap.values().iterator();
      // The map is non-empty here, so the iterator always has an element.
      if (activityIter.hasNext()){
        // A fresh set per starting activity; it holds only the chain of activities currently being
        // ordered, not everything seen so far.
        Set<RAbstractActivity> visitedSet = new HashSet<RAbstractActivity>();
        RAbstractActivity activity = activityIter.next();
        visitedSet.add(activity);
        orderActivities(orderedActivities, activity, activityMap, connectedObjMap, visitedSet);
        
      }

    }
    
    return orderedActivities;
  }
  
  /**
   * Keys activities by hashCode in insertion order, so orderActivities can find the owner of a
   * connection's output from the hash of its eContainer, and createOrderedActivityList can pick
   * the first unordered activity.
   */
  private Map<Integer, RAbstractActivity> createActivityMap(RProcess process){
    EList<RAbstractActivity> activities = process.getActivities();
    Map<Integer, RAbstractActivity> activityMap = 
      new LinkedHashMap<Integer, RAbstractActivity>();
    for (Iterator iter = activities.iterator(); iter.hasNext();) {
      RAbstractActivity raa = (RAbstractActivity) iter.next();
      int aaHash = raa.hashCode();
      activityMap.put(new Integer(aaHash), raa);
    }
    
    return activityMap;
  }
    
  /**
   * Depth-first placement. The predecessors of an activity are the target of its link in
   * objectLinks and the owners of the outputs feeding its inputs, counting only activities still
   * in activityMap. Each predecessor is ordered first, then the activity is removed from the map
   * and appended. visitedSet holds the current chain, and meeting a predecessor already in it
   * raises "Cycle Detected". For example, if X reads from Y and Y reads from X, starting at X puts
   * X in the chain and recurses into Y, which finds X still in the chain and throws.
   */
  private void orderActivities(List<RAbstractActivity> orderedActivities,
                              RAbstractActivity activity,
                              Map<Integer, RAbstractActivity> activityMap,
                              Map<RAbstractActivity,RAbstractActivity> objectLinks,
                              Set<RAbstractActivity> visitedSet) throws RCTException{
    // collect the activity this one is linked to and the
    // activities that provide its inputs
    List<RAbstractActivity> linkedActivities = new LinkedList<RAbstractActivity>();
    
    // look at the links that start from this activity
    RAbstractActivity linkStart = objectLinks.get(activity);
    if (linkStart != null){
      if (activityMap.containsValue(linkStart)){
        if (visitedSet.contains(linkStart)){
          throw new RCTException("Cycle Detected");
        }
        else{
          linkedActivities.add(linkStart);
        }
        
      }
    }
    
    // look at the inputs to this activity to 
    // see what activities are providing the inputs 
    // in the case of a non-process activity
    for (Iterator inputIter = activity.getActivityInputs().iterator(); inputIter.hasNext();) {
      RInput input = (RInput) inputIter.next();
      
      for (Iterator connectionIter = input.getConnections().iterator(); connectionIter.hasNext();) {
        RConnection connection = (RConnection) connectionIter.next();
        
        ROutput output = connection.getOutput();
        
        // connections without an output have no providing
        // activity, so they are ignored
        if (output == null){
          continue;
        }
        
        // The output's eContainer is the activity owning it. The hash lookup returns null for
        // owners that are not unordered activities of this process, such as the process itself or
        // an activity already placed, and those add no predecessor.
        EObject outputForInput = output.eContainer();
        Integer aaHash = new Integer(outputForInput.hashCode());
        RAbstractActivity inputActivity = activityMap.get(aaHash);
        if (inputActivity != null){
          if (visitedSet.contains(inputActivity)){
            throw new RCTException("Cycle Detected");
          }
          else{
            linkedActivities.add(inputActivity);
          }
        }
      } 
    }

    
    // visit each linked activity, recursively visiting its 
    // relatives then add them to the orderedList
    Iterator<RAbstractActivity> linkedActivityIter = linkedActivities.iterator();
    while (linkedActivityIter.hasNext()){
      RAbstractActivity linkedActivity = linkedActivityIter.next();
      // an activity linked more than once is ordered at its first visit
      if (orderedActivities.contains(linkedActivity)){
        continue;
      }
      // The callee removes the activity from the chain again when it finishes, so the set only
      // ever reflects the current path.
      visitedSet.add(linkedActivity);
      orderActivities(orderedActivities,linkedActivity, activityMap,objectLinks, visitedSet);
    }
    
    // Removing through values() drops the mapping whose value is activity; that removal is what
    // lets createOrderedActivityList's loop end.
    activityMap.values().remove(activity);
    visitedSet.remove(activity);
    
    // Appended only after all its predecessors, which gives the dependency order translateRProcess
    // relies on.
    orderedActivities.add(activity);
  }



  
  
  /**
   * Chooses a translation by the first instanceof test that matches, in the order written. An
   * activity of any other type leaves cnlActivity null and is neither named nor appended to proc.
   */
  private void translateAndAppendActivityToProcess(RAbstractActivity act, 
                                                   Map<RAbstractActivity, RAbstractActivity> links,
                                                   RapidProcess proc) throws RCTException{
    
    RapidActivity cnlActivity = null;
    
    if (act instanceof RAggregateData){
      cnlActivity = translateRAggregateData(act);
    } 
    
    else if (act instanceof RConditional){
      cnlActivity = translateRConditional(act);
    }
    else if (act instanceof RDataConversion){
      // Each conversion entry becomes one formatter, added in the model's list order.
      RDataConversion rDataConversion = (RDataConversion) act;
      RapidDataConversion cnlDataConversion = new RapidDataConversion();
      EList<RDataFormat> iforms = rDataConversion.getConversions();
      Iterator<RDataFormat> formIter = iforms.iterator();
      while (formIter.hasNext()){
        RDataFormat rdf = formIter.next();
        IDataFormatter idf = translateRDataFormat(rdf);
        cnlDataConversion.addDataFormatter(idf);
      }
      
      cnlActivity = cnlDataConversion;
    }
        
    else if (act instanceof RFilter){
      cnlActivity = translateRFilter(act);
    }
    
    else if (act instanceof RForEach){
      cnlActivity = translateRForEach(act, links);
    }

    else if (act instanceof RGetProperty){
      // Only the property name is carried over; the ports are added by the common code below.
      String propertyName = ((RGetProperty)act).getPropertyName();
      RapidGetProperty cnlRGetProp = new RapidGetProperty();
      cnlRGetProp.setPropertyName(propertyName);
      cnlActivity = cnlRGetProp;
    }
    
    else if (act instanceof RInvoke){
      cnlActivity = translateRInvoke(act, proc);
    }
    
    else if (act instanceof RLoop){
      cnlActivity = translateRLoop(act, links);
    }
    
    else if (act instanceof RMap){
      cnlActivity = translateRMap(act);
    } 
    
    else if (act instanceof RMask){
      cnlActivity = translateRMask(act);
    }  
        
    else if (act instanceof RMathExpression){
      cnlActivity = translateRMathExp(act);
    } 
    
    else if (act instanceof RMerge){
      cnlActivity = translateRMerge(act);
    } 
   
    else if (act instanceof RProcess){
      // Goes through the same cache, so a process used as an activity in several places is one
      // shared RapidProcess object.
      RProcess rp = (RProcess) act;
      RapidProcess rapidProcess = translateRProcess(rp);
      cnlActivity = rapidProcess;
    } 
    
    else if (act instanceof RSetProperty){
      cnlActivity = translateRSetProperty(act);
    } 
    
    else if (act instanceof RSingleSignOn){
      // The SSO node is built from the provider ID alone.
      String providerId = ((RSingleSignOn) act).getProviderID();
      cnlActivity = new RapidSSO(providerId);
    } 
    
    else if (act instanceof RSort){
      cnlActivity = translateRSort(act);
    } 
    
    else if (act instanceof RUnique){
      cnlActivity = translateRUnique(act);
    } 
    
    if (cnlActivity != null){
      // Name and alias are copied after translation, including any "element" name generated
      // earlier for this activity while abstracting another activity's inputs.
      String name = act.getActivityName();
      String alias = act.getAlias();
      cnlActivity.setActivityName(name);
      cnlActivity.setAlias(alias);
      
      // a process abstracted its own inputs and outputs when it was translated
      if (!(act instanceof RProcess)) {
        // Inputs are built before outputs; both run only after the type-specific node exists,
        // since they attach ports to it.
        abstractActivityInputs(act, cnlActivity);
        abstractActivityOutputs(act, cnlActivity);
      }
      // Runs for nested processes too, so a sub-process whose outputs feed the enclosing process
      // is recorded as one of its data outputs.
      checkActivityForProcOutput(act, cnlActivity, proc);
      // Appended in call order, which is the dependency order from createOrderedActivityList.
      proc.addAction(cnlActivity);
    }
  }


  /**
   * Maps each RTypeEnum token to the RapidType.Type of the same name and copies the array flag
   * separately; a null RType gives null.
   */
  private RapidType translateType(RType rType){
    RapidType type = null;
    if (rType != null){
      RTypeEnum token = rType.getType();
      if (token == RTypeEnum.BOOLEAN){
        type = new RapidType(RapidType.Type.BOOLEAN);
      }
      else if (token == RTypeEnum.DATE){
        type = new RapidType(RapidType.Type.DATE);
      }
      else if (token == RTypeEnum.ITEM){
        type = new RapidType(RapidType.Type.ITEM);
      }
      else if (token == RTypeEnum.NUMBER){
        type = new RapidType(RapidType.Type.NUMBER);
      }
      else if (token == RTypeEnum.TEXT){
        type = new RapidType(RapidType.Type.TEXT);
      }
      else if (token == RTypeEnum.WIDGET){
        type = new RapidType(RapidType.Type.WIDGET);
      }
      
      type.setIsArray(rType.isIsArray());
    } // end if 
    
    return type;
  }
  
  
  /*
   * Translates an RExpression to a RapidExpression
   */
  private RapidExpression createRapidExpression(RExpression rExpression, RAbstractActivity activity){
    
    // only relational expressions are translated; anything else yields null
    if ((rExpression instanceof RRELExpression)){
      // Only relational expressions reach here: the operation string and language are copied as
      // they are, and both sides go through parseOperand.
      RRELExpression expression = (RRELExpression) rExpression;
      String language = rExpression.getLanguage();
      RExpression leftOperand = expression.getLeft();
      String operation = expression.getOperation();
      RExpression rightOperand = expression.getRight();
      
      RapidExpressionOperand left = parseOperand(leftOperand);
      RapidExpressionOperand right = parseOperand(rightOperand);
      
      RapidExpression cnlExpression = new RapidExpression();
      cnlExpression.setOperation(operation);
      cnlExpression.setLanguage(language);
      cnlExpression.setLeftOperand(left);
      cnlExpression.setRightOperand(right);
      
      return cnlExpression;
    }
    
    return null;
  }
  

  /**
   * Builds an operand from either an input reference or a literal value. For an input reference
   * the dot path is kept and the input name is replaced by the connected source activity's name
   * plus "_out", matching the names abstractActivityInputs gives inputs; an input "qty" fed by
   * activity "Cart" becomes "Cart_out". An input with no connections keeps its own name. Any other
   * expression kind yields an operand whose format and type are null.
   */
  private RapidExpressionOperand parseOperand(RExpression operand){
    String literalValue = null;
    String dotPath = null;
    String inputName = null;
    String dataFormat = null;
    RType rType = null;
    
    RapidExpressionOperand cnlOperand = new RapidExpressionOperand();
    
    if (operand instanceof RInputExpression){
      RInputExpression inputExpression = (RInputExpression) operand;
      dotPath = inputExpression.getValue();
      cnlOperand.setDotPath(dotPath);
      RInput input = inputExpression.getSource();
      inputName = input.getInputName();
      
      // loop over the input's connections
      EList<RConnection> inputConnections = input.getConnections();
      for (Iterator connectionIter = inputConnections.iterator(); connectionIter.hasNext();) {
        RConnection rConnection = (RConnection) connectionIter.next();
        ROutput rOutput = rConnection.getOutput();
        // a connection without an output leaves the input's own name
        if (rOutput == null){
          continue;
        }
        EObject rOutputContainer = rOutput.eContainer();
        if (rOutputContainer != null){
          RAbstractActivity container = (RAbstractActivity) rOutputContainer;
          String containerName = container.getActivityName();
          inputName = containerName;
        }
        // The suffix is appended once per connection that has a source output.
        inputName = inputName + "_out";
      }
      
      // makeSafe is applied after the suffix, the same order abstractActivityInputs uses, so both
      // produce the same string for the same source.
      inputName= RapidTreeUtility.makeSafe(inputName);
      cnlOperand.setInputName(inputName);
      dataFormat = inputExpression.getFormat();
      rType = inputExpression.getType();
    }
    else if (operand instanceof RSimpleValueExpression){
      // A literal keeps its value as a string together with its format and type.
      RSimpleValueExpression sve = (RSimpleValueExpression) operand;
      literalValue = sve.getValue();
      cnlOperand.setLiteralValue(literalValue);
      dataFormat = sve.getFormat();
      rType = sve.getType();
    }
    
    // set the data format
    cnlOperand.setDataFormat(dataFormat);
    
    // set the data type
    RapidType cnlType = translateType(rType);
    // translateType returns null for a null rType, so an operand without a type carries a null
    // data type.
    cnlOperand.setDataType(cnlType);
    
    return cnlOperand;
  }
  
  /**
   * Only RConcat transforms are translated; other transform kinds in the list are skipped.
   */
  private RapidAggregateData translateRAggregateData(RAbstractActivity act){
    RAggregateData rAggData = (RAggregateData) act;
    RapidAggregateData cnlAggData = new RapidAggregateData();
    EList<RTransform> transforms = rAggData.getTransforms();
    for (Iterator iter = transforms.iterator(); iter.hasNext();) {
      RTransform transform = (RTransform) iter.next();
      if (transform instanceof RConcat){
        cnlAggData.addConcatenation(translateRConcat(transform));
      }
    }
    
    return cnlAggData;
  }
  
  /**
   * Copies the source path, target path and delimiter of one concatenation into a RapidTransform.
   */
  private RapidTransform translateRConcat(RAbstractActivity act){
    RConcat rConcat = (RConcat) act;
    String delimiter = rConcat.getDelimiter();
    String fromPath = rConcat.getSourcePath();
    String toPath = rConcat.getTargetPath();
    
    RapidTransform cnlConcat = new RapidTransform();
    cnlConcat.setFromPath(fromPath);
    cnlConcat.setToPath(toPath);
    cnlConcat.setDelimiter(delimiter);
    
    return cnlConcat;
  }
  
  /**
   * Translates the true and false branch processes first, then, for each connection leaving the
   * RMapInTo's outputs, adds an input to whichever branch process holds the connected input. These
   * inputs come on top of those the branch's own translateRProcess already built. The expressions
   * follow in list order.
   */
  private RapidConditional translateRConditional(RAbstractActivity act) throws RCTException{
    RConditional rConditional = (RConditional) act;
    RMapInTo dataIn = rConditional.getDataIn();
    String dataInName = dataIn.getActivityName();
    EList<ROutput> remappedInputs = dataIn.getActivityOutputs();

    // create a process for the true and the false conditions
    RProcess trueProcess = rConditional.getTrue();
    RProcess falseProcess = rConditional.getFalse();
    RapidProcess cnlTrueProcess = translateRProcess(trueProcess);
    RapidProcess cnlFalseProcess = translateRProcess(falseProcess);
    
    // iterate through the remapped inputs from the RMapInTo
    // and find its connections ... from those connections, find
    // the RConcreteInputs, which belong to either the true or
    // false process: if the input belongs to the true process,
    // then create a corresponding input for THAT rapid
    // process; conversely, for false process.
    
    // loop over the outputs
    Iterator roIter = remappedInputs.iterator();
    while (roIter.hasNext()){
      
     // for each output, loop over all of its output connections
      ROutput remappedInput = (ROutput) roIter.next();
      EList<RConnection> connections = remappedInput.getConnections();    
      Iterator<RConnection> connectionIter = connections.iterator();
      while (connectionIter.hasNext()){
        RConnection rConnection = connectionIter.next();
        RConcreteInput rcInput = rConnection.getInput();

        String inputMeta = rcInput.getMeta();  
        // The connected input's owner sits inside the branch process, so the process is two
        // containers up.
        RProcess rproc = (RProcess) rcInput.eContainer().eContainer();
        // Every input added for one conditional carries the same name; an RMapInTo called "check"
        // gives "check_out" on each.
        String inputName = RapidTreeUtility.makeSafe(dataInName) + "_out";
        // Branches are told apart by activity name, not by identity; any process whose name
        // differs from the true branch's counts as the false branch.
        if (rproc.getActivityName().equals(trueProcess.getActivityName())){
          RapidInput actualInput = new RapidInput(inputName);
          actualInput.setMetaData(inputMeta);
          cnlTrueProcess.addInput(actualInput);
        }
        else{
          RapidInput actualInput = new RapidInput(inputName);
          actualInput.setMetaData(inputMeta);
          cnlFalseProcess.addInput(actualInput);
        }
      }
    }
    
    RapidConditional cnlConditional = new RapidConditional(cnlTrueProcess, cnlFalseProcess);
    
    EList<RExpression> expressions = rConditional.getExpressions();
    Iterator expIter = expressions.iterator();
    while (expIter.hasNext()){
      RExpression rExpression = (RExpression) expIter.next();
      // createRapidExpression gives null for a non-relational expression, and that null is still
      // added.
      cnlConditional.addExpression(createRapidExpression(rExpression, rConditional));
    }
    
    return cnlConditional;
  }
  
  
  /**
   * Chooses the formatter by subtype; all carry the new format and target, and a date format also
   * carries its current format. Any other subtype yields null.
   */
  private IDataFormatter translateRDataFormat(RAbstractActivity act){
    IDataFormatter cnlDataFormat = null;
    RDataFormat rDataFormat = (RDataFormat) act;
    String newFormat = rDataFormat.getNewFormat();
    String target = rDataFormat.getTarget();
    
    // get the kind of format this is
    if (rDataFormat instanceof RDateFormat){
      String currentFormat = ((RDateFormat)rDataFormat).getCurrentFormat();
      cnlDataFormat = new RapidDateFormat(newFormat, currentFormat, target);
    }
    else if (rDataFormat instanceof RNumberFormat){
      cnlDataFormat = new RapidNumberFormat(newFormat, target);
    }
    else if (rDataFormat instanceof RStringFormat){
      cnlDataFormat = new RapidStringFormat(newFormat, target);
    }
    
    return cnlDataFormat;
  }
  
  /**
   * Expressions are added in list order; the evaluation type and filter type enums are passed on
   * as their literal strings.
   */
  private RapidFilter translateRFilter(RAbstractActivity act){
    RFilter rFilter = (RFilter) act;
    RapidFilter cnlFilter = new RapidFilter();
    
    EList<RExpression> expressionList = rFilter.getExpression();
    Iterator<RExpression> expressionIter = expressionList.iterator();
    while (expressionIter.hasNext()){
      RExpression expression = expressionIter.next();
      cnlFilter.addExpression(createRapidExpression(expression, rFilter));
    }
    
    RFilterEvaluationType evaluationType = rFilter.getFilterEvaluationType();
    RFilterType filterType = rFilter.getFilterType();
    cnlFilter.setEvaluationType(evaluationType.getLiteral());
    cnlFilter.setFilterType(filterType.getLiteral());
    
    return cnlFilter;
  }
  
  /**
   * Wraps the translated sub-process as the only activity of the for-each node.
   */
  private RapidForEach translateRForEach(RAbstractActivity act, Map<RAbstractActivity, RAbstractActivity> links) throws RCTException{
    RForEach rForEach = (RForEach) act;
    RProcess loopProcess = rForEach.getProcess();
    RapidProcess cnlProc = translateRProcess(loopProcess);
    
    RapidForEach cnlForEach = new RapidForEach();
    cnlForEach.addActivity(cnlProc);
    return cnlForEach;
  }
  
  /**
   * Resolves the invoke's target into connection information and copies the operation name as it
   * is.
   */
  private RapidInvoke translateRInvoke(RAbstractActivity act, RapidProcess proc) throws RCTException{
    RInvoke rInvoke = (RInvoke) act;
    RInvocable rTarget = rInvoke.getTarget();
    RapidInvoke cnlInvoke = new RapidInvoke();
    RapidCnxInformation cnlCnx = translateRInvokeTarget(rTarget, proc);
  
    // A missing connection is reported on standard output and the invoke keeps a null target.
    if (cnlCnx == null) {
      System.out.println("Found no Connection Definition for: "+act.getActivityName());
    }
    cnlInvoke.setInvocableTarget(cnlCnx);
    
    String operationName = rInvoke.getOperation();
    cnlInvoke.setOperationName(operationName);
    
    return cnlInvoke;
  }
  
  /**
   * Resolves one of four target kinds: a connection definition, looked up by URL; a process input
   * or output, as a parameterized UIML node; a process, as a process node; or a literal value. Any
   * other target kind returns null.
   */
  private RapidCnxInformation translateRInvokeTarget(RInvocable rTarget, RapidProcess proc) throws RCTException{
    RapidCnxInformation cnlCnx = null;

    if (rTarget instanceof RConnectionDefinition){
      RConnectionDefinition rInvokeCnx = (RConnectionDefinition) rTarget;
      RConnectionInformation connectionInformation = rInvokeCnx.getConnectionInformation();
      String cnxURL = null;
      
      // The key taken here depends on the connection kind (WSDL URL, CSV URL, database master URL,
      // RSS URL or UIML screen ID) and is looked up against the URL keys that translateRProcess
      // stored.
      if (connectionInformation instanceof RWSConnectionInformation){
        RWSConnectionInformationImpl rwsConnection = (RWSConnectionInformationImpl) connectionInformation;
        cnxURL = rwsConnection.getWSDLurl();
        
      }
      else if (connectionInformation instanceof RCSVConnectionInformation){
        RCSVConnectionInformationImpl rCSV = (RCSVConnectionInformationImpl) connectionInformation;
        cnxURL = rCSV.getUrl();
      }  
      else if (connectionInformation instanceof RDBConnectionInformation){
        RDBConnectionInformationImpl rDB = (RDBConnectionInformationImpl) connectionInformation;
        cnxURL = rDB.getMasterURL();   
      }
      else if (connectionInformation instanceof RRSSConnectionInformation){
        RRSSConnectionInformationImpl rRSS = (RRSSConnectionInformationImpl) connectionInformation;
        cnxURL = rRSS.getUrl();
      }
      else if (connectionInformation instanceof RUIMLConnectionInformation){
        RUIMLConnectionInformationImpl rUIML = (RUIMLConnectionInformationImpl) connectionInformation;
        cnxURL = rUIML.getScreenID();
      }
      
      // The invoking process's own definitions are checked first.
      cnlCnx = proc.getCnxDefinition(cnxURL);
      
      if (cnlCnx == null){
        // Falls back to definitions from any process this builder has translated; the message is
        // printed whenever the local lookup fails, whether or not the fallback finds one.
        cnlCnx = cnxDefMap.get(cnxURL);
        System.out.println("An Invocation has been declared without a Connection Definition object.");
      }
        
    }
    else if (rTarget instanceof RIOInvocation){
      RIOInvocation rioInvoke = (RIOInvocation) rTarget;
      RIONode ionode = rioInvoke.getTarget();
      
      // The parameter is named after the process port through makeSafe; any other kind of RIONode
      // throws RCTException.
      RUIMLParameterizedCnxInfoNode paramInvocation = new RUIMLParameterizedCnxInfoNode();
      if (ionode instanceof RProcessInput){
        String paramName = ((RInput)ionode).getInputName();
        
        paramInvocation.setParameterName(RapidTreeUtility.makeSafe(paramName));
        cnlCnx = paramInvocation;
      }
      else if (ionode instanceof RProcessOutput){
        String paramName = ((ROutput)ionode).getOutputName();
        paramInvocation.setParameterName(RapidTreeUtility.makeSafe(paramName));
        cnlCnx = paramInvocation;
      }
      else{
        throw new RCTException("Unexpected RIONode of type: "+ionode.getClass().getName());
      }
    }
    else if (rTarget instanceof RProcess){
      RProcess rProcess = (RProcess) rTarget;
      // A process already in the tree is reused; otherwise translateRProcess translates it or
      // takes it from its cache.
      RapidProcess rapidProc = currentTree.getProcessByEMFProcess(rProcess);
      if (rapidProc == null){
        rapidProc = translateRProcess(rProcess);
      }
      
      cnlCnx = new RProcessCnxInfoNode(rapidProc);
    }
    else if (rTarget instanceof RLiteral){
      // The literal becomes a node carrying its translated type and its raw string value.
      RLiteral rLiteral = (RLiteral) rTarget;
      RType rType = rLiteral.getType();
      String value = rLiteral.getValue();
      RapidType cnlType = translateType(rType);
      cnlCnx = new RLiteralCnxInfoNode(cnlType, value);
    }
    
    return cnlCnx;
  }

  
  
  
  /**
   * Only a relational loop expression is kept; any other kind leaves the loop with a null
   * expression. The loop body is the translated sub-process, added as its single activity.
   */
  private RapidLoop translateRLoop(RAbstractActivity act, Map<RAbstractActivity,RAbstractActivity> links) throws RCTException{
    RLoop rLoop = (RLoop) act;
    
    RExpression rExpression = rLoop.getExpression();
    RapidExpression cnlExpression = createRapidExpression(rExpression, rLoop);
    
    RapidLoop cnlLoop = new RapidLoop();
    cnlLoop.setExpression(cnlExpression);
    
    RProcess rProcess = rLoop.getProcess();
     
    cnlLoop.addActivity(translateRProcess(rProcess));

    return cnlLoop;
  }
  
  /**
   * Only RAdd transforms are translated, each as a from-path to to-path pair; other transform
   * kinds are skipped.
   */
  private RapidMap translateRMap(RAbstractActivity act){
    RapidMap cnlMap = new RapidMap();
    RMap rmap = (RMap) act;
    EList<RTransform> transforms = rmap.getAdds();
    Iterator mapIter = transforms.iterator();
    while (mapIter.hasNext()) {
      RTransform rtrans = (RTransform) mapIter.next();
      if (rtrans instanceof RAdd){
        RAdd rAdd = (RAdd) rtrans;
        String toPath = rAdd.getToPath();
        String fromPath = rAdd.getFromPath();
        
        RapidTransform cnlTrans = new RapidTransform();
        cnlTrans.setFromPath(fromPath);
        cnlTrans.setToPath(toPath);
        
        cnlMap.addTransformation(cnlTrans);
      } // end if
    }   
    
    return cnlMap;
  }
  
  /**
   * Only RDelete transforms count; each masked field is a RapidTransform holding just the path to
   * delete.
   */
  private RapidMask translateRMask(RAbstractActivity act){
    RapidMask cnlMask = new RapidMask();
    RMask rmask = (RMask) act;
    EList<RTransform> deletes =  rmask.getDeletes();
    for (Iterator<RTransform> iterator = deletes.iterator(); iterator.hasNext();) {
      RTransform rTrans = iterator.next();
      if (rTrans instanceof RDelete){
        RDelete rDelete = (RDelete) rTrans;
        String fieldToDelete = rDelete.getFromPath();
        RapidTransform cnlTrans = new RapidTransform();
        cnlTrans.setFromPath(fieldToDelete);
        cnlMask.addMaskedField(cnlTrans); 
      } // end if
    }
    
    return cnlMask;
  }
  
  /**
   * Only the expression language is copied; the ports come from the common code in
   * translateAndAppendActivityToProcess.
   */
  private RapidMathExpression translateRMathExp(RAbstractActivity act){
    String language = ((RMathExpression) act).getLanguage();
    RapidMathExpression cnlActivity = new RapidMathExpression();
    cnlActivity.setLanguage(language);
    
    return cnlActivity;
  }
  
  
  /**
   * Expects every transform in the adds list to be an RAdd, since each one is cast without a
   * check; each becomes a from-path to to-path pair.
   */
  private RapidMerge translateRMerge(RAbstractActivity act){
    RMerge rMerge = (RMerge) act;
    RapidMerge cnlMerge = new RapidMerge();
    
    Iterator mergeIter = rMerge.getAdds().iterator();
    while (mergeIter.hasNext()){
      RTransform rTrans = (RTransform) mergeIter.next();
      RAdd rAdd = (RAdd) rTrans;
      String toPath = rAdd.getToPath();
      String fromPath = rAdd.getFromPath();
      
      RapidTransform cnlTrans = new RapidTransform();
      cnlTrans.setFromPath(fromPath);
      cnlTrans.setToPath(toPath);
      
      cnlMerge.addTransformation(cnlTrans);
    }
    
    return cnlMerge;
  }
  
  /**
   * Only the property name is carried over.
   */
  private RapidSetProperty translateRSetProperty(RAbstractActivity act){
    String propertyName = ((RSetProperty)act).getPropertyName();
    RapidSetProperty cnlRSetProp = new RapidSetProperty();
    cnlRSetProp.setPropertyName(propertyName);

    return cnlRSetProp;
  }
  
  /**
   * Keeps only the first direction and the first key; an empty list leaves that field null. With
   * directions ["asc", "desc"] and keys ["name", "date"] the node gets "asc" and "name".
   */
  private RapidSort translateRSort(RAbstractActivity act){
    RSort rSort = (RSort) act;
    EList<String> direction = rSort.getDirection();
    EList<String> key = rSort.getKey();
    
    String d = null;
    if (direction.size() > 0){
      d = direction.get(0);
    }
    
    String k = null;
    if (!key.isEmpty()){
      k = key.get(0);
    }
    
    RapidSort cnlSort = new RapidSort();
    cnlSort.setDirection(d);
    cnlSort.setKey(k);
    
    return cnlSort;
  }
  
  /**
   * Copies the keys into a list but sets only the first one; with no keys the node's key is not
   * set at all.
   */
  private RapidUnique translateRUnique(RAbstractActivity act){
    RUnique rUnique = (RUnique) act;
    EList<String> keyList = rUnique.getKey();
    
    List<String> key = new LinkedList<String>();
    
    Iterator iter = keyList.iterator();
    while (iter.hasNext()){
      String k = (String) iter.next();
      key.add(k);
    } // end while
    
    RapidUnique cnlUnique = new RapidUnique();
    if (!key.isEmpty()){
      cnlUnique.setKey(key.get(0));
    }
    
    return cnlUnique;
  }

  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  ////////////////////////////////////////////////////////////////////////////////////
  //                                                                                //
  //     Connection Definition Extraction                                           //
  //                                                                                //
  ////////////////////////////////////////////////////////////////////////////////////

  
  private List<RapidCnxInformation> extractConnectionDefinitions(EList<RConnectionDefinition> cnxDef) throws RCTException{
    // Converts each connection definition according to its information subtype, attaches the
    // definition's name, and returns them in model order.
    List<RapidCnxInformation> connectionDefinitions = new LinkedList<RapidCnxInformation>();
    
    for (RConnectionDefinition connectionDefinition : cnxDef) {
      String cnxName = connectionDefinition.getConnectionName();
      RConnectionInformation cnxInfo = connectionDefinition.getConnectionInformation();
      
      RapidCnxInformation rapidCnxInformation = null;
      if (cnxInfo instanceof RUIMLConnectionInformation){
        rapidCnxInformation = createUIMLCnxDef(cnxInfo);
      }
      else if (cnxInfo instanceof RWSConnectionInformation){
        rapidCnxInformation = createWSCnxDef(cnxInfo);
        
      }
      else if (cnxInfo instanceof RCSVConnectionInformation){
        rapidCnxInformation = createCSVCnxDef(cnxInfo);
      }
      else if (cnxInfo instanceof RDBConnectionInformation){
        rapidCnxInformation = createDBCnxDef(cnxInfo);
        
      }
      else if (cnxInfo instanceof RRSSConnectionInformation){
        // An RSS definition needs only its URL, so it is built inline.
        RRSSConnectionInformationImpl rrssConnectionInformation = (RRSSConnectionInformationImpl) cnxInfo;
        String url = rrssConnectionInformation.getUrl();
        RRSSCnxInfoNode rss = new RRSSCnxInfoNode();
        rss.setURL(url);
        rapidCnxInformation = rss;
      }
      
      // The connection name is set after the node is built, the same way for every kind.
      rapidCnxInformation.setConnectionName(cnxName);
      connectionDefinitions.add(rapidCnxInformation);
    }
    
    return connectionDefinitions;
  }
  
  
  
  /**
   * Copies the database settings field by field; the master URL becomes the node's URL, the same
   * value translateRInvokeTarget uses to look up database connections.
   */
  private RapidCnxInformation createDBCnxDef(RConnectionInformation cnxInfo){
    RDBConnectionInformationImpl rDBconInfo = (RDBConnectionInformationImpl) cnxInfo;
    
    String databaseName = rDBconInfo.getDatabaseName();
    String username = rDBconInfo.getUsername();
    String password = rDBconInfo.getPassword();
    String masterURL = rDBconInfo.getMasterURL();
    String port = rDBconInfo.getPort();
    String domain = rDBconInfo.getDomain();
    String driver = rDBconInfo.getDriver();
    
    RDBCnxInfoNode rDBCnxInfoNode = new RDBCnxInfoNode();
    rDBCnxInfoNode.setURL(masterURL);
    rDBCnxInfoNode.setDatabaseName(databaseName);
    
    rDBCnxInfoNode.setPassword(password);
    rDBCnxInfoNode.setUsername(username);
    rDBCnxInfoNode.setDatabasePort(port);
    rDBCnxInfoNode.setDatabaseDomain(domain);
    rDBCnxInfoNode.setDriver(driver);
    
    return rDBCnxInfoNode;
  }
  
  
  
  /**
   * The first-row-is-header flag goes to the constructor; the URL and delimiter are set
   * afterwards.
   */
  private RapidCnxInformation createCSVCnxDef(RConnectionInformation cnxInfo){
    RCSVConnectionInformationImpl rCSVconInfo = (RCSVConnectionInformationImpl) cnxInfo;
    String url = rCSVconInfo.getUrl();
    boolean firstRowIsHeader = rCSVconInfo.isFirstRowIsHeader();
    String delimiter = rCSVconInfo.getDelimiter();
    
    RCSVCnxInfoNode rimplCnxInfo = new RCSVCnxInfoNode(firstRowIsHeader);
    rimplCnxInfo.setURL(url);
    rimplCnxInfo.setDelimiter(delimiter);
    
    return rimplCnxInfo;
  }
  
  

  /**
   * The UIML screen ID is stored as the node's parent screen ID.
   */
  private RapidCnxInformation createUIMLCnxDef(RConnectionInformation cnxInfo){
    RUIMLConnectionInformationImpl rUIMLConnectionInfo = (RUIMLConnectionInformationImpl) cnxInfo;
    String parentScreenID = rUIMLConnectionInfo.getScreenID();
    RUIMLCnxInfoNode ruimlCInfoNode = new RUIMLCnxInfoNode();
    ruimlCInfoNode.setParentScreenID(parentScreenID); 
  
    return ruimlCInfoNode;
  }
  
  /**
   * Reads the WSDL at the connection URL and builds a web-service node holding one method
   * signature per operation, listing each operation's authentication and invocation parameter
   * names.
   */
  private RapidCnxInformation createWSCnxDef(RConnectionInformation cnxInfo) throws RCTException{
    RWSConnectionInformationImpl rWSConnectionInfo = (RWSConnectionInformationImpl) cnxInfo;
    String url = rWSConnectionInfo.getWSDLurl();
    
    WSDLOperationsParser parser = new WSDLOperationsParser();
    List operations = null;
    try {
      operations = parser.getServices(url, TypeDefinitionLoader.getWSDLDefinition(url));
      // The first operation supplies the service name and target namespace for the whole node; an
      // empty operation list fails here and ends in the generic handler below.
      WSDLOperation testOp = (WSDLOperation) operations.get(0);
      String serviceName = testOp.getServiceName();
      String nameSpace = testOp.getTargetNamespace();
      RWSCnxInfoNode rwsInvocationContext = new RWSCnxInfoNode(serviceName, nameSpace);
      rwsInvocationContext.setURL(url);
            
      Iterator opIter = operations.iterator();
      while (opIter.hasNext()){
        WSDLOperation op = (WSDLOperation) opIter.next();
        String operationName = op.getOperationName();
        DataServiceMethodSignature rMethodSig = 
          new DataServiceMethodSignature(operationName);
        
        // auth params
        List authParams = op.getAuthenticationParameters();
        for (Iterator iter = authParams.iterator(); iter.hasNext();) {
          ServiceType variableComponent = (ServiceType) iter.next();
          String paramName = variableComponent.getComponentName();
          rMethodSig.addAuthenticationParam(paramName);
        }
        
        // data params
        List dataParams = op.getParameters();
        for (Iterator iter = dataParams.iterator(); iter.hasNext();) {
          ServiceType variableComponent = (ServiceType) iter.next();
          String paramName = variableComponent.getComponentName();
          rMethodSig.addInvocationParam(paramName);
        }
        
        

        rwsInvocationContext.addSignature(rMethodSig);

      }

      return rwsInvocationContext;
      
    } catch (WSDLException e) {
      // A WSDL error keeps its own message and is rethrown as RCTException.
      throw new RCTException(e.getMessage(),e);
    } catch (Exception e){
      // Any other failure is wrapped with the URL, so the caller sees which WSDL could not be
      // read.
      throw new RCTException("Failed to parse WSDL: "+url,e);
    }

  }
  
  
  
  /**
   * Asks the shared namespace for a symbol for this process, starting from its activity name, and
   * uses that symbol's string form as the RapidProcess name.
   */
  private String makeUniqueProcessName(RProcess rProcess){
    String initialName = rProcess.getActivityName();
    return processNamespace.makeSymbol(rProcess, initialName).toString();
  }
  
}
