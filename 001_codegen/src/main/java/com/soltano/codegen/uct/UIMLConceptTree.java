package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.lact.rapidnodes.RapidProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Tree of widget nodes indexed two ways: by UCT part id in nodes and by original UIML part id in
 * idToWidgetMap. insertWidgetNode and deleteWidgetBranch keep both indexes, rootNodes and
 * widgetCount in step.
 */
public class UIMLConceptTree implements IVisitable {

    // tree and node record keeping
    protected Map<String, WidgetNode> nodes; // keep track of nodes: part id,
					     // ast node
    protected List<WidgetNode> rootNodes; // root nodes of the tree
    protected String base;
    // keep track of number of widget nodes in the tree
    protected int widgetCount = 0;
    // original UIML part id to WidgetNode Map
    protected Map<String, WidgetNode> idToWidgetMap = new HashMap<String, WidgetNode>();

    // behaviors are optionally in the UCT - if the application has behaviors to
    // worry about.
    protected List<RapidProcess> behaviors;

    /**
     * Create a new Tree
     *
     * @param base
     */
    public UIMLConceptTree(String base) {
        nodes = new HashMap<String, WidgetNode>();
        rootNodes = new LinkedList<WidgetNode>();
        // behaviors starts empty and is never null, so getBehaviors needs no null check.
        behaviors = new LinkedList<RapidProcess>();
        this.base = base;
    }

    /**
     * @return the base
     */
    public String getBase() {
	return base;
    }

    /**
     * @return the number of widget nodes in the tree
     */
    public int widgetSize() {
        return widgetCount;
    }

    /**
     * Return the widget node registered under the given UCT part id
     *
     * @param partID
     * @return the node, or null if not found
     */
    public WidgetNode getWidget(String partID) {
        WidgetNode node = null;
        if (partID != null) {
            node = nodes.get(partID);
        }
        return node;
    }

    /**
     * Retrieves the UCT WidgetNode for the specified UIML part id
     *
     * @param origPartId
     * @return
     */
    public WidgetNode getWidgetByOriginalPartID(String origPartId) {
        WidgetNode node = null;
        if (origPartId != null) {
            node = idToWidgetMap.get(origPartId);
        }
        return node;
    }

    /**
     * @return the list of root nodes in this AST
     */
    public List<WidgetNode> getWidgets() {
        return rootNodes;
    }

    /**
     * Get the list of behaviors if any
     *
     * @return
     */
    public List<RapidProcess> getBehaviors() {
        return behaviors;
    }

    /**
     * Insert the node into the UCT
     *
     * @param parentPartID
     * @param widget
     * @return
     */
    public boolean insertWidgetNode(String parentPartID, WidgetNode widget) {
        boolean success = false;

        // if argument is not null insert
        if (widget != null) {

            WidgetNode parent = null;
            // A null or unknown parent id makes the widget a root instead of failing, so a parent
            // must be inserted before its children.
            if (parentPartID != null && nodes.containsKey(parentPartID)) { // non-root
                // node
                parent = nodes.get(parentPartID);
            }
            // The parent link must be made first: insertChildWidget sets the widget's parent, and
            // findParentScreen reads it next.
            if (parent != null) {
                parent.insertChildWidget(widget);
            }
            else {
                rootNodes.add(widget); // root node
            }

            // while inserting, record the top parent i.e. screen
            widget.setParentScreen(findParentScreen(widget));

            // insert the node into the ast by registering it
            String partID = widget.getPartID();
            // Inserting the same part id again replaces the index entry, but the widget is still
            // added to its parent or rootNodes and counted again. The same holds for
            // idToWidgetMap: the last widget with a given original id wins.
            nodes.put(partID, widget);

            // keep the original UIML part id to AST Node mapping
            idToWidgetMap.put(widget.getOriginalPartID(), widget);

            // Counts successful inserts, so widgetSize needs no tree walk.
            widgetCount++;

            success = true;
        }

        return success;
    }

    /**
     * This relies on the parent's screen already being set, which holds because parents are
     * inserted first. Example: root S gives S; child B under S gives S; grandchild C under B takes
     * B's screen, which is S.
     */
    private WidgetNode findParentScreen(WidgetNode widget) {
        WidgetNode topScreen = null;
        // inherit the parent's screen; a node without a widget parent is its own screen
        UCTNode pNode = widget.getParent();
        // A parent that is not a WidgetNode is treated as no parent, so the widget becomes its own
        // screen.
        if (pNode != null && pNode instanceof WidgetNode) {
            topScreen = ((WidgetNode) pNode).getParentScreen();
        }
        else {
            topScreen = widget;
        }
        return topScreen;
    }

    /**
     * Removes the part from the AST
     *
     * @param widgetId
     * @return true if successfully removed else false
     */
    public boolean removeWidget(String widgetId) {
        boolean success = false;
        WidgetNode target = null;
        // A null or unknown id returns false and changes nothing.
        if (nodes.containsKey(widgetId)) {
            target = nodes.get(widgetId);
            // The result reflects only whether the branch root itself was removed from the index.
            success = deleteWidgetBranch(target);
        }
        return success;
    }

    /**
     * Delete everthing under the widget and the widget itself
     *
     * @param branchRoot
     * @return true if successfully removed else false
     */
    private boolean deleteWidgetBranch(WidgetNode branchRoot) {
        boolean success = false;

        // get the children of the branch root
        // copy current children in a list
        List<WidgetNode> children = new ArrayList<WidgetNode>(branchRoot.getWidgetChildren());
        // iterate the copy of the children's list
        for (WidgetNode subChild : children) {
            // Deletion is depth first over a copy, so the loop does not depend on the live child
            // list that releaseNode clears below.
            deleteWidgetBranch(subChild);
        }

        // release the current node memory - get rid of list references, etc

        branchRoot.releaseNode();

        // clear the reference of this node from the rootNodes list if it is a root node
        if (rootNodes.contains(branchRoot)) {
            // Only root nodes appear in this list, so nested widgets skip this step.
            rootNodes.remove(branchRoot);
        }

        String partID = branchRoot.getPartID();
        // clear the node from the index
        if (nodes.containsKey(partID)) {
            nodes.remove(partID);
            // Both indexes are cleared together, so a lookup by either id fails once the widget is
            // gone.
            idToWidgetMap.remove(branchRoot.getOriginalPartID());

            // The count drops only for a node that was indexed, which keeps it equal to the size
            // of nodes.
            widgetCount--; // decrement the node count
            success = true;
        }
        return success;
    }

    /**
     * Insert the property node under the widget node specified in the uctPartID
     *
     * @param uctPartID
     * @param node
     * @return true if successfully inserted else false
     */
    public boolean insertPropertySet(String uctPartID, PropertySetNode node) {
        boolean success = false;
        // insert only if the widget is known
        if (nodes.containsKey(uctPartID)) {
            WidgetNode partNode = nodes.get(uctPartID);
            // For an unknown widget the property is not attached and false is returned.
            success = partNode.insertProperty(node);
        }
        return success;
    }

    /**
     * Remove the property from the AST
     *
     * @param uctPartID
     * @param nodeId
     * @return true if successfully removed else false
     */
    public boolean removePropertySet(String uctPartID, String nodeId) {
        boolean success = false;
        // remove only if the widget is known
        if (nodes.containsKey(uctPartID)) {
            WidgetNode partNode = nodes.get(uctPartID);
            success = partNode.removeProperty(nodeId);
        }
        return success;
    }

    /**
     * Insert the behavior node under the specifed widget node
     *
     * @param uctPartID
     * @param node
     * @return true if successfully inserted else false
     */
    public boolean insertEventListener(String uctPartID, EventListenerNode node) {
        boolean success = false;

        // node must not be null. Its event class is read before the widget lookup, so a null node
        // throws even when the id is unknown.
        String eventClass = node.getEventClass();
        WidgetNode partNode = null;
        // look up the widget if it is known
        if (nodes.containsKey(uctPartID)) {
            partNode = nodes.get(uctPartID);
        }

        // if widget is non-null and eventClass is not already in the widget
        // node's list then it is ok to insert the node
        if (partNode != null) {
            // Only one listener per event class is allowed. A second insert for the same class is
            // rejected here, even though insertBehavior on its own would replace it.
            if (partNode.getEventListener(eventClass) == null) {
                success = partNode.insertBehavior(node);
            }
        }
        return success;
    }

    /**
     * Remove the listener node from the widget node
     *
     * @param uctPartID
     * @param nodeId
     * @param eventClass
     * @return false
     */
    public boolean removeEventListener(String uctPartID, String nodeId, String eventClass) {
        boolean success = false;
        // remove only if the widget is known
        if (nodes.containsKey(uctPartID)) {
            WidgetNode partNode = nodes.get(uctPartID);
            success = partNode.removeBehavior(eventClass);
        }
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
}
