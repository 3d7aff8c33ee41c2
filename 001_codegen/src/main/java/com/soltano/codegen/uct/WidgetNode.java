package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.prioritizer.Prioritizer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Represents a widget node in the syntax tree
 */

public class WidgetNode extends UCTNode implements IVisitable {
    /**
     * Child widgets are kept in insertion order, and duplicates are allowed.
     */
    private List<WidgetNode> childWidgets;
    private List<PropertySetNode> properties; // all the properties for this
                                              // widget
    private Map<String, EventListenerNode> behaviorEvents; // all the event
                                                           // handler
                                                           // definitions
                                                           // and details
    private String originalPartID; // UIML part id
    /**
     * Key of this node in UIMLConceptTree's index. Changing it through setPartID after insertion
     * leaves the tree indexed under the old id.
     */
    private String partID; // unique id generated for this UCT Widget node
    private String partAlias; // optional alias name for the original
                              // UIML part id
    private String partAliasedID; // combination of partAlias and partID
    private String mapsToClass; // what is the class type of this part
    private String partClass; // part class
    /**
     * May be null; getOrderedProperties then always returns null.
     */
    private Prioritizer propSorter;

    // while inserting, record the top parent i.e. screen
    private WidgetNode parentScreen;

    // this indicates if the WidgetNode represents a UIML part
    // or a logical collection of elements
    private boolean isLogicalPart;

    // properties ordered by the prioritizer, computed on first request after a property is inserted or removed
    private Prioritizer.PrioritizedLists orderedProps;

    // arbitrary key/value metadata attached to this node
    private Map<String, String> metaData = new HashMap<String, String>();

    // UCT Client validation - remove all bad chars except identifier
    // characters
    private static Pattern badCharsPattern = Pattern.compile("[^a-zA-Z0-9_]");
    // UCT Client validation - check for a part name starting with a number check
    private static Pattern startsWithNumberPattern = Pattern.compile("^[0-9].*");

    /**
     * Create a new root or non-root node
     * 
     * @param uimlPartId
     * @param partID
     * @param partAlias
     * @param partClassType
     * @param partClass
     * @param propSorter
     */
    public WidgetNode(String uimlPartId, String partID, String partAlias, String partClassType, String partClass,
            Prioritizer propSorter) {
        childWidgets = new LinkedList<WidgetNode>();
        properties = new LinkedList<PropertySetNode>();
        behaviorEvents = new HashMap<String, EventListenerNode>();
        this.mapsToClass = partClassType;
        this.partID = partID;
        this.originalPartID = uimlPartId;
        // alias or default alias
        if ((partAlias == null) || ("".equals(partAlias))) {
            // A null or empty alias falls back to the part id.
            partAlias = partID;
        }
        // Only this constructor sanitizes the alias; setPartAlias stores it as given. Example:
        // "1st name!" becomes "1stname", then "_1stname". With part id "p7", partAliasedID is
        // "_1stname_p7".
        this.partAlias = removeBadChars(partAlias);
        this.partClass = partClass;
        this.propSorter = propSorter;

        // partAlias followed by partID, so the name stays unique
        this.partAliasedID = this.partAlias + "_" + this.partID;
        isLogicalPart = false;
    }

    /**
     * Reallocate memory held by the node by releasing memories held by the various lists, etc.
     * 
     */
    public void releaseNode() {
        // clear children and properties and bahaviors - to free up memory
        // held by the lists
        childWidgets.clear();
        // Parent, parentScreen and metadata are left as they are. Only the three collections are
        // emptied.
        properties.clear();
        behaviorEvents.clear();
    }

    /**
     * @param parentNode
     *            the parentScreen to set
     */
    public void setParentScreen(WidgetNode parentNode) {
        this.parentScreen = parentNode;
    }

    /**
     * @return the parentScreen
     */
    public WidgetNode getParentScreen() {
	return parentScreen;
    }

    /**
     * Get the class type this part maps to
     * 
     * @return the mapsToClass
     */
    public String getMapsToClass() {
        return mapsToClass;
    }

    /**
     * Get the UCT part id assigned for this node
     * 
     * @return the partID
     */
    public String getPartID() {
        return partID;
    }

    /**
     * Get the alias for the UIML part
     * 
     * @return the partAlias
     */
    public String getPartAlias() {
        return partAlias;
    }

    /**
     * Returns, a UCT name constructed as partAlias_partId or just partId in cases where partAlias is
     * the same as partId
     * 
     * @return the partAliasedID
     */
    public String getAliasedPartID() {
        // Compared ignoring case, so alias "P7" with id "p7" returns "p7"; alias "okBtn" returns
        // "okBtn_p7".
        if (partAlias.equalsIgnoreCase(partID)) {
            return partID;
        }
        return partAliasedID;
    }

    /**
     * Get the class id for this widget
     * 
     * @return the classID
     */
    public String getClassID() {
        return partClass;
    }

    /**
     * @return the uimlPartId
     */
    public String getOriginalPartID() {
        return originalPartID;
    }

    /**
     * 
     * @return children
     */
    public List<WidgetNode> getWidgetChildren() {
        // Returns the live list, so changes made by the caller act on this node directly.
        return childWidgets;
    }

    /**
     * Retrieve child by uuid;
     *
     * @param uuid
     * @return first child matching uuid, or null if not found
     */
    public WidgetNode getWidget(String uuid) {
        WidgetNode target = null;
        for (WidgetNode child : childWidgets) {
            // A null uuid throws NullPointerException unless there are no children.
            if (uuid.equals(child.getPartID())) {
                target = child;
                break;
            }
        }
        return target;
    }

    /**
     * Add child
     */
    public boolean insertChildWidget(WidgetNode child) {
        // The parent is set before adding. LinkedList.add always returns true, so this never
        // reports failure.
        child.setParent(this);
        return childWidgets.add(child);
    }

    /**
     * Remove child by part id, at first appearance
     *
     * @param uuid
     * @return true if child found and removed, else false.
     */
    public boolean removeChildWidget(String uuid) {
        boolean success = false;
        for (WidgetNode child : childWidgets) {
            if (uuid.equals(child.getPartID())) {
                // The loop must stop right after remove; continuing a for-each over a list that
                // has just changed throws ConcurrentModificationException. The removed child's
                // parent link is not cleared.
                success = childWidgets.remove(child);
                break;
            }
        }
        return success;
    }

    /**
     * @return the properties in insertion order
     */
    public List<PropertySetNode> getUnorderedProperties() {
        // Live list. Editing it directly does not reset orderedProps, so the cached ordering can
        // go stale.
        return properties;
    }

    /**
     * Get the ordered lists of properties by declaration ordering/priority
     *
     * @return the orderedProps
     */
    public Prioritizer.PrioritizedLists getOrderedProperties() {
        // Computed once and reused until insertProperty or removeProperty sets orderedProps back
        // to null.
        if ((orderedProps == null) && (propSorter != null)) {
            // accessor used by the prioritizer to read property names
            PropertyNodeNameAccessor nameAccessor = PropertyNodeNameAccessor.getInstance();
            // reorganize the properties as prioritized/ordered lists
            orderedProps = propSorter.prioritize(partClass, properties, nameAccessor);
        }
        return orderedProps;
    }

    /**
     * 
     * @param uuid
     * @return first node matching uuid, or null if not found
     */
    public PropertySetNode getProperty(String uuid) {
        PropertySetNode target = null;
        for (PropertySetNode node : properties) {
            if (uuid.equals(node.getID())) {
                target = node;
                break;
            }
        }
        return target;
    }

    /**
     * Add property
     *
     * @return true, if successfully inserted, else false
     */
    public boolean insertProperty(PropertySetNode node) {
        boolean success;
        node.setParent(this);
        success = properties.add(node);
        // Drops the cached ordering so the next getOrderedProperties includes this property.
        orderedProps = null;
        return success;
    }

    /**
     * Remove property by property id
     *
     * @param uuid
     * @return true if found and removed, else false
     */
    public boolean removeProperty(String uuid) {
        boolean success = false;
        for (PropertySetNode node : properties) {
            if (uuid.equals(node.getID())) {
                // Same early break as removeChildWidget, for the same reason.
                success = properties.remove(node);
                orderedProps = null;
                break;
            }
        }
        return success;
    }

    /**
     * Get all behavior events
     *
     * @return list of EventListenerNode instances
     */
    public List<EventListenerNode> getBehaviorEvents() {
        // Returns a copy, so callers cannot change the map through it. The order follows the
        // HashMap, not insertion order.
        return new LinkedList<EventListenerNode>(behaviorEvents.values());
    }

    /**
     * Get behavior event for specified type
     *
     * @param eventClass
     *            type of behavior to find
     * @return
     */
    public EventListenerNode getEventListener(String eventClass) {
        EventListenerNode event = null;
        event = behaviorEvents.get(eventClass);
        return event;
    }

    /**
     * Add BehaviorEvent to listen for specified event type
     *
     * @param node
     *            EventListenerNode representing the behavior/event
     * @return true
     */
    public boolean insertBehavior(EventListenerNode node) {
        boolean success = true;

        String eventClass = node.getEventClass();
        // add the event handler, replace if already there
        behaviorEvents.put(eventClass, node);

        node.setParent(this);
        return success;
    }

    /**
     * Remove BehaviorEvent for specified event type
     *
     * @param eventClass
     *            eventClass type for which to remove BehaviorEvent
     * @return false
     */
    public boolean removeBehavior(String eventClass) {
        boolean success = false;
        behaviorEvents.remove(eventClass);
        return success;
    }

    /**
     * Basic flow of the visitation pattern supported by the UCT implementation
     * 
     */
    @Override
    public void acceptVisitor(IVisitor visitor) throws TargetException {

        // Visit the tree and its branches
        visitor.visit(this);
    }

    /**
     * Remove bad char subparts from parts ID
     * 
     * @param id
     * @return
     */
    private String removeBadChars(String id) {
        String str = id;
        // Strips every character that is not an ASCII letter, digit or underscore, for example
        // "ok-Btn 2" becomes "okBtn2". An id that then starts with a digit gets a leading
        // underscore.
        str = badCharsPattern.matcher(str).replaceAll("");
        if (startsWithNumberPattern.matcher(str).matches()) {
            str = "_" + str;
        }
        return str;
    }

    /**
     * Helper to set the class this widget will map to
     * 
     * @param mapsToClass
     */
    public void setMapsToClass(String mapsToClass) {
        this.mapsToClass = mapsToClass;
    }

    /**
     * Helper to set the uiml name for this widget
     * 
     * @param uimlPartId
     */
    public void setOriginalPartID(String uimlPartId) {
        this.originalPartID = uimlPartId;
    }

    /**
     * @param partAlias
     *            the partAlias to set
     */
    public void setPartAlias(String partAlias) {
        this.partAlias = partAlias;
        // The alias is stored as given, without removeBadChars.
        this.partAliasedID = this.partAlias + "_" + this.partID;
    }

    /**
     * @param partID
     *            the partID to set
     */
    public void setPartID(String partID) {
        this.partID = partID;
        this.partAliasedID = this.partAlias + "_" + this.partID;
    }

    /**
     * @return the isLogicalPart
     */
    public boolean isLogicalPart() {
        return isLogicalPart;
    }

    /**
     * @param isLogicalPart
     *            the isLogicalPart to set
     */
    public void setLogicalPart(boolean isLogicalPart) {
        this.isLogicalPart = isLogicalPart;
    }

    /**
     * @param id
     *            the metadata key
     * @param metaValue
     *            the metadata value to set
     */
    public void setMetaData(String id, String metaValue) {
        this.metaData.put(id, metaValue);
    }

    /**
     * @return the metadata value for the key, or null if absent
     */
    public String getMetaData(String id) {
        String metaInfo = null;
        if (metaData.containsKey(id)) {
            metaInfo = metaData.get(id);
        }
        return metaInfo;
    }

    @Override
    public String toString() {
        String s = null;

        // Part ID = UCT ID that maps to the uimlPartID
        s = ("UCT Widget Node: \n");
        s += "Part ID: " + partID + "\n";
        s += "Alias: " + partAlias + "\n";
        s += "Part Class: " + partClass + "\n";
        s += "Part Class Type: " + mapsToClass + "\n";

        // Only properties are listed; children and behaviors are left out.
        for (UCTNode node : properties) {
            s += node.toString() + "\n";
        }
        return s;
    }
}
