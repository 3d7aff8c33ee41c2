package com.soltano.codegen.uct;

import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.Utility;
import com.soltano.codegen.exceptions.CancelledException;
import com.soltano.codegen.exceptions.UCTBuilderException;
import com.soltano.codegen.exceptions.UIMLConceptTreeException;
import com.soltano.codegen.lact.rapid.model.RCTException;
import com.soltano.codegen.lact.rapid.model.RapidConceptTree;
import com.soltano.codegen.lact.rapid.model.RapidTreeBuilder;
import com.soltano.codegen.lact.rapidnodes.RapidProcess;
import com.soltano.codegen.prioritizer.Prioritizer;
import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.workbench.DocHelper;
import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.core.vocabulary.VocabularyService;
import com.soltano.dom.IElement;
import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Behavior;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.D_Class;
import com.soltano.dom.uiml.D_Method;
import com.soltano.dom.uiml.D_Param;
import com.soltano.dom.uiml.D_Property;
import com.soltano.dom.uiml.Event;
import com.soltano.dom.uiml.Handler;
import com.soltano.dom.uiml.Interface;
import com.soltano.dom.uiml.Listener;
import com.soltano.dom.uiml.Meta;
import com.soltano.dom.uiml.Param;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.Reference;
import com.soltano.dom.uiml.ReturnValue;
import com.soltano.dom.uiml.Structure;
import com.soltano.dom.uiml.Style;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.exception.UIMLException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class UCTBuilder {

	/**
	 * How a property reached a widget. Insertion by part name outranks insertion by part class,
	 * and -1 means no record.
	 */
	private static final int PROP_DOES_NOT_EXIST = -1;
	private static final int PROP_INSERT_BY_PART_NAME = 0;
	private static final int PROP_INSERT_BY_PART_CLASS = 1;
	
	private static final String PART_TYPE = "part";
	
	/**
	 * Widget alias mapped to property name and insertion method, used only for precedence.
	 */
	private Map<String,Map<String,Integer>> widgetProps = new HashMap<String,Map<String,Integer>>();
	private Map<String,String> partLookup = new HashMap<String,String>();
	private IProgressMonitor monitor;
	/** The vocabulary base name */
	private String vocabBase;
	private VocabularyService service = VocabularyService.getInstance();
	private UCTNodeFactory nodeFactory;
	private UIMLConceptTree uct;
	private UIML uiml;
	private UIMLDocument doc;
	private RapidConceptTree rapidConceptTree;
	
	
	public UCTBuilder(){ }
	
	/**
	 * Phase order matters. Parts must be in the tree and in partLookup before style properties can
	 * find them, and properties must exist before behaviors reference widgets. Progress is 100
	 * units, reported as 33 after each phase. Cancellation is rethrown as is; any other failure is
	 * wrapped in a UCTBuilderException. Builder state is not reset here, so a reused instance
	 * keeps partLookup, widgetProps and the cached Rapid tree.
	 */
	public UIMLConceptTree buildUCT(UIMLDocument doc, List<String> seedPartIDs, IProgressMonitor monitor, String vocabulary, Prioritizer prioritizer) throws UCTBuilderException, UIMLConceptTreeException, CancelledException {
		this.uct = new UIMLConceptTree(vocabulary);
		this.nodeFactory = new UCTNodeFactory(vocabulary, prioritizer);
		this.vocabBase = vocabulary;
		this.monitor = monitor;
		this.doc = doc;
		
		try {
			monitor.beginTask("", 100);
			monitor.subTask(Messages.UCTBuilder_StatusBuildingTree);
			uiml = prepDocumentForParsing(doc,seedPartIDs);
			// Only the first interface and its first structure are parsed.
			Interface uiInterf = uiml.getInterface(0);
			if(uiInterf != null) {
				this.checkMonitorStatus();
				monitor.worked(33);
				// parse the interface UIML parts
				this.parseUIMLParts(uiInterf.getStructure(0).getParts());
				
				// parse the interface style to add properties to the widgets
				List<Style> interfaceStyles = uiInterf.getStyles();
				for (Style style : interfaceStyles) {
					parseUIMLStyleProperties(style);
				}
				monitor.worked(33);
				// parse the parts and the interface behavior
				List<Part> parts = uiml.getDescendants(PART_TYPE);
				for(int i=0;i<parts.size();i++){
					Behavior behavior = parts.get(i).getBehavior();
					parseUIMLBehavior(behavior);
				}
				List<Behavior> behaviors = uiInterf.getBehaviors();
				for (Behavior behavior : behaviors) {
					parseUIMLBehavior(behavior);
				}
				monitor.worked(33);
			}
		} catch (CancelledException e) {
			throw e;
		} catch (Exception e) {
			CodegenStatus s = new CodegenStatus(IStatus.ERROR,Messages.UCTBuilder_ErrUnableToBuildTree, e);
			e.printStackTrace();
			throw new UCTBuilderException(s);
		}
		
		monitor.done();		
		return uct;
	}
	
	/**
	 * Mutates the given document. Every top-level part of the first structure has spaces stripped
	 * from its alias, and it is removed if its id is not in seedPartIDs. An empty seed list
	 * therefore removes every top-level part. Nested parts are not filtered on their own and stay
	 * with their parent. A null document yields null, which makes buildUCT fail with a
	 * UCTBuilderException.
	 */
	private UIML prepDocumentForParsing(UIMLDocument doc,List<String> seedPartIDs) throws ModelException {
		UIML uiml = null;
		
		if (doc != null) {
			uiml = doc.getUIML();
			
			/* -------------------------------------------------------------------------------
			 * Process the seeded parts and build a list of ID attributes to keep in the 
			 * UCT. Remove parts from UIML that are not in the seed list.
			 * ------------------------------------------------------------------------------- */
			Set<String> seedIDs = new HashSet<String>();
			for (String seedPartID : seedPartIDs) {
				seedIDs.add(seedPartID);
			}
			
			Interface uiInterf = uiml.getInterface(0);
			Structure structure = uiInterf.getStructure(0);
			List<Part> parts = structure.getParts();
			
			for (Part part : parts) {
				String partID = part.getId();
				
				// remove spaces from the alias
				part.setAlias(part.getAlias().replace(" ", ""));
				if (! seedIDs.contains(partID)) {
					structure.remove(part);
				}
			}		
		}
		
		return uiml;
	}
	
	
	/**
	 * The parent id is read once per list, from the first part whose parent is a Part. Top-level
	 * parts sit under a Structure, so they are inserted with a null parent. Properties and
	 * sub-parts are parsed only for parts the tree accepted, so a rejected part drops its whole
	 * subtree.
	 */
	private void parseUIMLParts(List<Part> parts) throws Exception {
		
		if (parts == null) {
			return;
		}
		
		String parentWidgetID = null;
		
		for (Part part : parts) {			
			this.checkMonitorStatus();
			
			/* -------------------------------------------------------------------------
			 * Get the parent part id; it is taken from the first part whose parent
			 * is a part and used for all parts of this list.
			 * ------------------------------------------------------------------------- */
			
			if (parentWidgetID == null) {
				INode nodeParent = part.getParent();
				if (nodeParent != null && nodeParent instanceof Part) {
					Part parentPart = (Part) nodeParent;
					parentWidgetID = parentPart.getId();
				}
			}
			
			String uctPartID = part.getId();
			String widgetAlias = part.getAlias();
			
			String partClass = part.getPartClass();
			String fullyQualifiedPartClass = getFullyQualifiedClassName(partClass);
			String widgetID = part.getId();
			WidgetNode widget = nodeFactory.createWidget(widgetID, uctPartID, widgetAlias, partClass, fullyQualifiedPartClass);
			
			//Attach the part meta data to widget
			this.attachPartMetaDataToWidget(part, widget);
			
			// map the part id to its widget alias
			partLookup.put(part.getId(), uctPartID);
			
			/* -------------------------------------------------------------------------
			 *  Insert the new part into the UCT.
			 * ------------------------------------------------------------------------- */
			
			boolean inserted = uct.insertWidgetNode(parentWidgetID, widget);
			if (inserted) {
				// Parse this part for properties
				this.parseUIMLPartProperties(part);
				
				// Parse this part for sub-parts
				List<Part> subparts = part.getParts();
				parseUIMLParts(subparts);
			}
		}
	}
	
	private void attachPartMetaDataToWidget(Part part,WidgetNode widget){
		List<Meta> metas = part.getMetas();
		for(Meta m: metas){
			widget.setMetaData(m.getName(), m.getContent());
		}
	}
	
	/**
	 * Events whose part name has no widget in the tree are skipped. Each widget keeps one listener
	 * per event name, and the handlers of all behaviors are appended to it. Handlers that name no
	 * known process are logged and skipped.
	 */
	private void parseUIMLBehavior(Behavior behavior) throws Exception{
		if (behavior == null) {
			return;
		}

		this.checkMonitorStatus();		
		List<Event> events = behavior.getEvents();
				
		// Process each UIML event
		RapidConceptTree rapidConceptTree = getRapidConceptTree();
		for (Event event : events) {
			String eventName = event.getName();
			String widgetAlias = event.getPartName();
			WidgetNode widget = uct.getWidget(widgetAlias);
			
			if (widget == null) {
				continue;
			}
			
			EventListenerNode eventListener = widget.getEventListener(eventName);
				
			// if an event listener for this event does not exist, then create one
			if (eventListener == null) {
				eventListener = this.createEventListener(widgetAlias, eventName);
				widget.insertBehavior(eventListener);
			}
			
			List<Handler> behaviors = event.getHandlers();
			
			for (Handler behaviorHandler : behaviors) {
				// get the handler name
				String handlerName = behaviorHandler.getName();

				// find the behavior
				RapidProcess process = rapidConceptTree.getProcessByUIMLHandle(handlerName);
				
				if (process == null) {
					SoltanoLogger.warning("com.soltano.codegen", "UCTBuilder: ignoring handler reference to this non-existant process: " + handlerName);
					continue;
				}
				
				BehaviorInvocation behaviorInvocation = new BehaviorInvocation(process);
				
				// add the return value parameters
				List<ReturnValue> returnValues = behaviorHandler.getReturnValues();
				for (ReturnValue returnValue : returnValues) {
					String widgetParamAlias = returnValue.getPartName();
					// getValue must be non-null here, or toString throws and the build fails.
					String paramName = returnValue.getValue().toString();
					
					this.addWidgetParamToBehaviorInvocation(behavior, behaviorInvocation,
							paramName, widgetParamAlias);
				}				
				
				// add the behavior parameters
				List<Param> params = behaviorHandler.getParams();
				// A param without children becomes one qualified part-name literal. Otherwise each
				// Property or Constant child adds a value under the same param name, and other
				// child types are ignored.
				for (Param param : params) {
					String propertyName = param.getValue().toString();
					
					List<INode> propertyChildren = param.getChildren();					
					if (propertyChildren.isEmpty()) {
						String widgetParamAlias = param.getPartName();
						String paramName = propertyName;
						
						this.addWidgetParamToBehaviorInvocation(behavior, behaviorInvocation, 
								paramName, widgetParamAlias);

					} else {
						// use the child properties and constants as parameter values
						for (INode propertyChild : propertyChildren) {
							UCTNode valueNode = null;
							
							// handle uiml properties and constants specially
							if (propertyChild instanceof Property) {
								valueNode = this.createPropertyGetter((Property) propertyChild);								
							} else if(propertyChild instanceof Constant){
								Constant constantNode = ((Constant) propertyChild);
								// Unlike retrieveConstants, this passes the id as the first
								// argument and copies no nested constants.
								valueNode = nodeFactory.createConstant(constantNode.getId(), constantNode.getSource(), constantNode.getValue(), constantNode.getModel(), constantNode.getName(), constantNode.getMappingId());
							}
							
							if (valueNode != null) {
								behaviorInvocation.addParam(propertyName, valueNode);
							}
						}
					}
				}
				
				if (process == null) {
					SoltanoLogger.warning("com.soltano.codegen",String.format("Cannot find process named by handler: {part: %s, event: %s, handler: %s}", widgetAlias, eventName, handlerName));
					continue;
				}
				
				// associate the process to the event listener
				eventListener.addBehavior(behaviorInvocation);				
			}	
		}			
    }
	
    /**
     * Helper method to add behavior invocation parameter
     * @param behavior
     * @param behaviorInvocation
     * @param paramName
     * @param widgetParamAlias
     */
	private void addWidgetParamToBehaviorInvocation(Behavior behavior, BehaviorInvocation behaviorInvocation, 
			String paramName, String widgetParamAlias) {
		// Resolves the alias against the whole document and qualifies it with its screen part id.
		// For example, part "okBtn" on screen "Login" gives "Login.okBtn". The cast assumes the
		// element is a Part, and getScreenPart must not return null. A null alias or an unknown
		// element adds no parameter.
		if (widgetParamAlias != null) {
			DocHelper docHelper = WorkbenchHelper.getInstance().getDocHelper();
			Part widgetParam = (Part) behavior.getDocument().getElement(widgetParamAlias);
			
			if (widgetParam != null) {
				Part widgetParamFormPart = docHelper.getScreenPart(widgetParam);
				String qualifiedPartName = widgetParamFormPart.getId() + "." + widgetParamAlias;
				LiteralValueNode paramValue = new LiteralValueNode(qualifiedPartName);
				behaviorInvocation.addParam(Utility.getSafeName(paramName), paramValue);
			}
		}
	}
    
	/**
	 * Helper method to get the RapidConceptTree. If one does not exist then new one
	 * is created and cached.
	 * 
	 * @return RapidConceptTree
	 * @throws RCTException
	 */
	private RapidConceptTree getRapidConceptTree() throws RCTException {
		// Uses the processes of the workbench's current project at first call; later changes are
		// not picked up.
		if (rapidConceptTree == null) {
			WorkbenchHelper wbHelper = WorkbenchHelper.getInstance();
			IProject currentProject = wbHelper.getCurrentProject();
			List<com.soltano.rapid.RProcess> rapidProcesses = wbHelper.getECoreHelper().getProcessesFrom(currentProject);
			
			RapidTreeBuilder treeBuilder = new RapidTreeBuilder();
			rapidConceptTree = treeBuilder.createRCT(rapidProcesses);
		}
		
		return rapidConceptTree;
	}
	
    
    /**
     * Returns the first listener whose event class equals the given string, or null.
     */
    private EventListenerNode findExistingEventListener(String partAlias, String listenerClassName) {
    	WidgetNode widget = null;
		EventListenerNode eventListener  = null;
		
		widget = uct.getWidget(partAlias);

		if (widget != null) {
			Collection<EventListenerNode> listeners = widget.getBehaviorEvents();
			Iterator<EventListenerNode> iter = listeners.iterator();
						
			while (iter.hasNext()) {
				EventListenerNode current = iter.next();
				if (current.getEventClass().equals(listenerClassName)) {
					eventListener = current;
					break;	
				}
			}					
		}	
		
		return eventListener;
	}

	/**
	 * Properties with a null value are skipped. The return value reflects only the last inserted
	 * property.
	 */
	private boolean parseUIMLPartProperties(Part part) throws Exception {
		boolean isInserted = false;
		
		this.checkMonitorStatus();
		
		/* ------------------------------------------------------
		 * Process the UIML properties for this part
		 * ------------------------------------------------------ */
		if (part != null) {
			String widgetAlias = part.getId();
			
			Style style = part.getStyle();
			if (style != null) {
				List<Property> properties = style.getProperties();

				for (Property property : properties) {
					// only insert valid property values into the uct
					if (property.getValue() != null) {
						isInserted = this.insertPropertySet(widgetAlias, property,PROP_INSERT_BY_PART_NAME);
					}
				}
			}
		}
		
		return isInserted;
	}

	/**
	 * A property whose part name is known in partLookup is inserted by part name. Failing that, a
	 * non-empty part class applies it to every widget of that class. A property with neither is
	 * ignored. The return value reflects only the last property.
	 */
	private boolean parseUIMLStyleProperties(Style style) throws Exception {
		boolean isInserted = false;
		
		/* ------------------------------------------------------
		 * Process the UIML properties for this style
		 * ------------------------------------------------------ */
		if (style != null) {
			List<Property> properties = style.getProperties(); 
			for (Property property : properties) {	
				this.checkMonitorStatus();
				
				String partClass = property.getPartClass();
				
				String partAlias = property.getPartName();
				String widgetAlias = partLookup.get(partAlias);

				// only insert valid property values into the uct
				if (property.getValue() != null) {
					
					if (widgetAlias == null || widgetAlias.equals("")) {
						if(partClass!=null && !partClass.equals("")){
							isInserted = this.insertPropertySetByPartClass(partClass,property);
						}
					} else {
						isInserted = this.insertPropertySet(widgetAlias, property,PROP_INSERT_BY_PART_NAME);
					}
				}
			}
		}
		
		return isInserted;
	}
	
	/**
	 * Applies the property to every widget reachable from getWidgets whose class id equals
	 * partClass. Always returns false.
	 */
	private boolean insertPropertySetByPartClass(String partClass, Property property) throws Exception {
		boolean isInserted = false;
		
		try {
			Collection<WidgetNode> widgetNodes = uct.getWidgets();
			
			for (WidgetNode widgetNode : widgetNodes) {
				insertPropertySetByPartClassHelper(widgetNode,partClass,property);
			}					
		} catch (Exception e) {
			throw e;
		}
		
		return isInserted;
	}
	
	/**
	 * This is a recursive helper method used to lookup the part class and find the matching widget
	 * @param widgetNode
	 * @param partClass
	 * @param property
	 * @throws Exception 
	 */
	private void insertPropertySetByPartClassHelper(WidgetNode widgetNode, String partClass, Property property) throws Exception{
		// Post-order: children are visited first, over a copied list rather than the live children
		// collection, then this node is matched on its class id.
		try{
			//iterate through the children
			Collection<WidgetNode> children = widgetNode.getWidgetChildren();
			List<WidgetNode> clone = new ArrayList<WidgetNode>(children);
			
			for (Iterator<WidgetNode> i = clone.iterator(); i.hasNext();) {
				WidgetNode currentChild = i.next();
				insertPropertySetByPartClassHelper(currentChild,partClass,property);
			}
			
			//check the current node
			String mapsToClass = widgetNode.getClassID();
			if(mapsToClass != null && mapsToClass.equals(partClass)){
				this.insertPropertySet(widgetNode.getPartID(), property,PROP_INSERT_BY_PART_CLASS);
			}
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * Enforces precedence between the two insertion methods. A property set by part name is never
	 * replaced by one set by part class; the class-level one is skipped but still reported as
	 * inserted. Any other existing record is replaced. For example, if a class style sets "text"
	 * and then a part-name style sets "text", the class one is removed first. If the tree then
	 * refuses the new node, both the old node and its record are gone.
	 */
	private boolean insertPropertySet(String widgetAlias, Property property,int insertBy) throws Exception {
		boolean isInserted = false;
		
		// only allow the property to be inserted into the UCT node if no properties
		// have been copied from this uiml document using the higher priority insertion method
		String propName = property.getName();
		int propRecord = getPropertyRecord(widgetAlias,propName);
		if(propRecord == PROP_INSERT_BY_PART_NAME && PROP_INSERT_BY_PART_CLASS == insertBy){
			//do not insert the property, one with that name was already set by part name
			isInserted = true;
		}else{
			if(PROP_DOES_NOT_EXIST != propRecord){
				removeProperty(widgetAlias,propName);
			}
			PropertySetNode uctPropNode = this.createPropertySetter(property,widgetAlias);
			isInserted = uct.insertPropertySet(widgetAlias, uctPropNode);
			
			if (isInserted) {
				// record how the property was inserted
				recordProperty(widgetAlias,propName,insertBy);
			}
		}
		
		return isInserted;
	}
	
	/**
	 * This method creates a list of property settings for the given property
	 * @param property
	 * @return
	 * @throws Exception
	 */
	private List<UCTNode> getPropertySettings(Property property) throws Exception {
		// A String value gives a single literal. Otherwise each child element is converted, and
		// unsupported types or unresolved getters are dropped, so the list may be empty.
		List<UCTNode> propertySetList = new ArrayList<UCTNode>();
		Object value = property.getValue();
		
		if (!(value instanceof String)) {
			
			List<IElement> children = property.getChildren();
			for (IElement element : children) {
				UCTNode expNode = this.getArgumentValue(element);
				if (expNode != null) {
					propertySetList.add(expNode);
				}
			}
		} else {
			String propertyValue = (String)value;
			LiteralValueNode expNode = nodeFactory.createLiteral(propertyValue);
			propertySetList.add(expNode);
			
		}
		
		return propertySetList;
	}
	
	/**
	 * This method determines the type of element and retrieves the argument value
	 * @param element
	 * @return
	 * @throws Exception
	 */
	private UCTNode getArgumentValue(IElement element) throws Exception {
		// A reference prefers its constant name over its URL name. Any other element type gives
		// null.
		UCTNode expNode = null;
		if (element instanceof Constant) {
			expNode = retrieveConstants((Constant)element);
		} else if (element instanceof Property) {
			expNode = this.createPropertyGetter((Property) element);
		} else if (element instanceof Reference) {
			String refName = "";
			Reference reference = (Reference)element;
			String constantName = reference.getConstantName();
			String urlName = reference.getURLName();							
			
			if (constantName != null) {
				refName = constantName;
			} else {
				refName = urlName;
			}
			
			expNode = nodeFactory.createReference(refName);
		}
		
		return expNode;
	}
	
	/**
	 * Here we retrieve the constant and its children on a recursive basis
	 * @param constantParam
	 * @return
	 */
	private ConstantNode retrieveConstants(Constant constantParam){
		// Recursive over nested constants; the name is used both as the name and as the source
		// reference.
		ConstantNode constantNode = null;
		ConstantNode childNode = null;
		
		//create the constant
		String model = constantParam.getModel();
		String name = constantParam.getName();
		String value = constantParam.getValue();
		String source = constantParam.getSource();
		String sourceReference = constantParam.getName();
		String mappingId = constantParam.getMappingId();
		
		constantNode = nodeFactory.createConstant(name, source, value, model, sourceReference, mappingId);
		
		//retrieve the children 
		List<Constant> constants = constantParam.getConstants();
		for(Constant child : constants){
			childNode = retrieveConstants(child);
			constantNode.addConstant(childNode);
		}
		
		return constantNode;
	}
	
	/**
	 * Never returns null. It reuses a listener whose event class equals the event name. Otherwise
	 * it takes the part's class from the vocabulary, falling back to data defined in the document,
	 * and looks for a matching listener. If none matches, it builds a bare listener with no
	 * attacher, type or methods.
	 */
	private EventListenerNode createEventListener(String widgetAlias, String eventName) throws UIMLException {
		EventListenerNode eventListener = null;
		
		// try to find an existing eventListener... if one is found then no need to create 
		// a new one
		eventListener = this.findExistingEventListener(widgetAlias,eventName);
		if (eventListener != null) {
			return eventListener;
		} else {
			D_Class partClass = null;
			WidgetNode widget = uct.getWidget(widgetAlias);
			
			if (widget != null) {
				String widgetClass = widget.getClassID();
				partClass = service.getPartDClass(vocabBase, widgetClass);
				if (partClass == null) {
					partClass = VocabularyService.getData(doc, widgetClass);
				}
			}
			
			if (partClass != null) {
				List<Listener> listeners = partClass.getListeners();
				
				if (!listeners.isEmpty()) {
					eventListener = createQualifiedEventListener(widgetAlias,eventName,listeners);
				} else {
					// the part class defines no listeners
					eventListener = nodeFactory.createEventListener(eventName, widgetAlias, null,null, null);
				}
			}
			
			// no class or listener method of the vocabulary is known for the event
			if (eventListener == null) {
				eventListener = nodeFactory.createEventListener(eventName, widgetAlias, null,null, null);
			}
		}
		
		return eventListener;
	}
	
    /**
     * This method creates property node.
     * 
     * @param element UIML property element
     * @return a new property node or null if widget cannot be found.
     * @throws Exception 
     */
	private PropertyGetNode createPropertyGetter(Property element) throws Exception {
    	// Returns null when the part name is not in partLookup or has no widget. The getter method
    	// and type may be null when the vocabulary lacks them. Only the first composition value
    	// becomes the expected value.
    	PropertyGetNode property = null;
    	String propertyName = element.getName();
    	String partAlias = element.getPartName();
    	String widgetAlias = partLookup.get(partAlias);
    	
    	if (widgetAlias != null) {
    		WidgetNode widget = uct.getWidget(widgetAlias);
    		
    		if (widget != null) {
    			String widgetClass = widget.getClassID();
    			String methodName = getPropertyGetMethod(widgetClass, propertyName);
    			String propertyType = getPropertyType(widgetClass,propertyName);
    			        			
    			property = this.nodeFactory.createPropertyGet(propertyName, widget, methodName, propertyType);
    			
    			//only the first value of the composition is used as the expected value
    			List<UCTNode> composition = this.getPropertySettings(element);
    			Iterator<UCTNode> iter = composition.iterator();
    			if(iter.hasNext()){
    				UCTNode expValue = iter.next();
    				property.setExpectedValue(expValue);
    			}
    			
    		}
    	}
    	
    	return property;
    }
    
    /**
     * Returns null when no widget exists for the alias.
     */
    private PropertySetNode createPropertySetter(Property element,String widgetAlias) throws Exception {
    	PropertySetNode property = null;
    	String propertyName = element.getName();
    	
    		WidgetNode widget = uct.getWidget(widgetAlias);
    		
    		if (widget != null) {
    			String widgetClass = widget.getClassID();
    			String methodName = getPropertySetMethod(widgetClass, propertyName);
    			String propertyType = getPropertyType(widgetClass,propertyName);
    			UCTNode expNode = null;
    			
    			List<UCTNode> composition = this.getPropertySettings(element);
    			property = this.nodeFactory.createPropertySet(propertyName, widget, methodName, propertyType, null, composition);
    		}
    	
    	return property;
    }
   
	
	
    /**
     * This method returns an event listener with the fully qualified listener class. 
     * 
     * @param partAlias
     * @param eventName
     * @param listeners
     * @return
     * @throws UIMLException 
     */
	private EventListenerNode createQualifiedEventListener(String partAlias, String eventName,List<Listener> listeners) throws UIMLException {
		// The first listener whose class has a method named like the event wins. Listener classes
		// unknown to both vocabulary and document are skipped. Returns null if nothing matches.
		EventListenerNode eventListener = null;
		
		Iterator<Listener> iter = listeners.iterator();
		while (iter.hasNext()) {
			Listener listener = iter.next();
			
			String listenerName = listener.getName();
			if (listenerName.equals("")) {
				listenerName  = listener.getName();
			} 
			
			D_Class listenerDoc =  service.getListenerDClass(vocabBase, listenerName);			
			
			if (listenerDoc == null) {
				listenerDoc = VocabularyService.getData(doc, listenerName);
			}
			
			if (listenerDoc == null) {
				continue;
			}
			
			// if a listener method name corresponds to the event name
			// then we have a match
			List<D_Method> methods = listenerDoc.getD_Methods();
			for (D_Method method : methods) {
				if (method.getName().equals(eventName)) {
					String attacherName = listener.getAttacher(); 
					String listenerType = listenerDoc.getMapsTo();
					
					List<ListenerMethodInfo> methodList = createListenerMethodsList(listenerDoc);	

					eventListener = nodeFactory.createEventListener(eventName, partAlias, attacherName, listenerType, methodList);
					
					return eventListener;
				}
			}
		}
					
		return eventListener;
	}
	
	/**
	 * Produces one entry per listener method. Only the first parameter is taken as the event; if
	 * its type is unknown, that entry's event lists stay empty. A null specification gives an
	 * empty list.
	 */
	private List<ListenerMethodInfo> createListenerMethodsList(D_Class specification) throws UIMLException {
		List<ListenerMethodInfo> listenerMethods = new LinkedList<ListenerMethodInfo>(); 
		String defaultListenerClass = "";
		
		if (specification != null) {
			defaultListenerClass = specification.getMapsTo();
			String manifestId = specification.getId();
			List<D_Method> methods = specification.getD_Methods();
			for (D_Method listenerMethod : methods) {
				String methodName = listenerMethod.getName();
				
				List<D_Param> params = listenerMethod.getD_Params();
				
				LinkedList<String> eventClass = new LinkedList<String>();
				LinkedList<String> eventUIMLID = new LinkedList<String>();
				
				// for now assume only one event parameter
				Iterator<D_Param> iter = params.iterator();
				if (iter.hasNext()) {
					D_Param param = iter.next();
					String paramType = param.getType();
	
					// handle uiml event classes
					D_Class eventDoc = service.getEventDClass(vocabBase, paramType);			
					
					if (eventDoc == null) {
						eventDoc = VocabularyService.getData(doc, paramType);
					}
					
					if (eventDoc != null) {
						eventClass.add(eventDoc.getMapsTo());
						eventUIMLID.add(paramType);
					}
				}
				
				ListenerMethodInfo info = new ListenerMethodInfo(eventClass, eventUIMLID, methodName, defaultListenerClass, manifestId);
				listenerMethods.add(info);
			}
		}
		
		return listenerMethods;
	}
	
	/**
	 * Drops both the precedence record and the tree node.
	 */
	private void removeProperty(String widgetAlias,String propName){
		//get the property hashmap
		if(widgetProps.containsKey(widgetAlias)){
			Map<String,Integer> propMap = widgetProps.get(widgetAlias);
			propMap.remove(propName);
		}
		uct.removePropertySet(widgetAlias, propName);
	}
	
	private void recordProperty(String widgetAlias,String propName,int insertBy){
		//get the property hashmap
		Map<String,Integer> propMap=null;
		
		if(widgetProps.containsKey(widgetAlias)){
			propMap = widgetProps.get(widgetAlias);
			if(propMap.containsKey(propName)){
				propMap.remove(propName);
			}
		}else{
			propMap = new HashMap<String,Integer>();
		}
		
		propMap.put(propName,new Integer(insertBy));
		widgetProps.put(widgetAlias, propMap);
	}
	
	/**
	 * Returns -1 when no record exists.
	 */
	private int getPropertyRecord(String widgetAlias,String propName){
		Integer val = new Integer(PROP_DOES_NOT_EXIST);
		if(widgetProps.containsKey(widgetAlias)){
			Map<String,Integer> propMap = widgetProps.get(widgetAlias);
			if(propMap.containsKey(propName)){
				val = propMap.get(propName);
			}
		}
		
		return val.intValue();
	}
	
    /**
     * 
     * @param widgetClassURI widget class
     * @param propertyName property name
     * @return Property type
     * @throws UIMLException 
     */
	private String getPropertyType(String widgetClassURI, String propertyName) throws UIMLException {
		String propertyType = null;
		
		propertyType = service.getPartPropertyType(vocabBase, widgetClassURI, propertyName);
		if ((propertyType == null) || (propertyType.equals(""))) {
			D_Class widgetClassDoc = VocabularyService.getData(doc, widgetClassURI);
			if (widgetClassDoc != null) {
				List <D_Property> props = widgetClassDoc.getD_Properties();
				for (D_Property prop : props) {
					String name = prop.getName();
					if (name.equals(propertyName)) {
						propertyType = prop.getType();
						break;
					}
				}
			}
		}
		
    	return propertyType;
    }    
    
	/**
	 * Find and return the property set method
	 * @param widgetClassURI
	 * @param propertyName
	 * @return
	 * @throws UIMLException
	 */
	private String getPropertySetMethod(String widgetClassURI, String propertyName) throws UIMLException {
		String methodName = null;
		
		D_Method setter = service.getPartPropertySetMethod(vocabBase, widgetClassURI, propertyName);
		if (setter == null) {
			D_Class widgetClassDoc = VocabularyService.getData(doc, widgetClassURI);
			if (widgetClassDoc != null) {
				List <D_Property> props = widgetClassDoc.getD_Properties();
				
				// continue props leaves this property's methods but keeps scanning the rest. If
				// several properties share the name, the last one with a "set" method wins.
				props: for (D_Property prop : props) {
					String name = prop.getName();
					if (name.equals(propertyName)) {
						List <D_Method> methods = prop.getD_Methods();
						for (D_Method method : methods) {
							String methodType = method.getType();
							if (methodType.equals("set")) {
								setter = method;
								continue props;
							}
						}
					}
				}
			}
		}
		
		if (setter != null) {
			methodName = setter.getName();
		}

    	return methodName;
    }    

	/**
	 * Find and return the property get method
	 * 
	 * @param widgetClassURI
	 * @param propertyName
	 * @return
	 * @throws UIMLException
	 */
    private String getPropertyGetMethod(String widgetClassURI, String propertyName) throws UIMLException {
    	String methodName = null;
    	
    	D_Method getter = service.getPartPropertyGetMethod(vocabBase, widgetClassURI, propertyName);
    	if (getter == null) {
    		D_Class widgetClassDoc = VocabularyService.getData(doc, widgetClassURI);
    		if (widgetClassDoc != null) {
    			List <D_Property> props = widgetClassDoc.getD_Properties();
    			
    			// Same scan as the setter lookup, but a getter is any method with a non-empty
    			// return type. The last matching property wins.
    			props: for (D_Property prop : props) {
    				String name = prop.getName();
    				if (name.equals(propertyName)) {
    					List <D_Method> methods = prop.getD_Methods();
    					for (D_Method method : methods) {
    						String returnType = method.getReturnType();
    						if (returnType != null && (!"".equals(returnType))) {
    							getter = method;
    							continue props;
    						}
    					}
    				}
    			}
    		}
    	}
    	
    	if (getter != null) {
    		methodName = getter.getName();
    	}

    	return methodName;
    }   
    
   
    /**
     * Returns the fully qualified class type for the given part class. If does not map to a known
     * class then the null value is returned.
     * 
     * @param partClass part class without namespace qualification
     * @return Class name if found else null.
     * @throws UIMLException 
     */
	private String getFullyQualifiedClassName(String partClass) throws UIMLException {
		// Returns null when neither the vocabulary nor the document defines the part class.
		String classname = null;
		
		D_Class partClassDoc = service.getPartDClass(vocabBase, partClass);			
		if (partClassDoc == null) {
			partClassDoc = VocabularyService.getData(doc, partClass);
		}

		if (partClassDoc != null) {
			classname = partClassDoc.getMapsTo();
		}
		
		return classname;
	}
	
	/**
	 * Checked per part, property and behavior; cancellation surfaces as an INFO-status
	 * CancelledException.
	 */
	private void checkMonitorStatus() throws CancelledException {
		if (monitor.isCanceled()) {
			CodegenStatus s = new CodegenStatus(IStatus.INFO,Messages.UCTBuilder_MsgCancelledByUser);
			throw new CancelledException(s);
		}
	}
}
