/*
 * Describes setting one property on a widget. The name used is mapsToName when given, otherwise
 * id, and each node in the value list has this node set as its parent. The part ID, class and
 * aliased ID are copied from the target when it is not null. The set indicator starts as
 * DEFAULT_SET_TIME until setPropertySetIndicator changes it, and only a WidgetNode is accepted as
 * parent.
 */
package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;

import java.util.List;

/**
 * Node holds TIR information for setting the value of a property.  Also plays
 * dual role by being the root node for that subtree.
 */
public class PropertySetNode extends UCTNode implements IVisitable {
	
	public static final String DEFAULT_SET_TIME = "anytime";
	
	private WidgetNode widgetTarget;
	private String propertyName;
	private String propertyID;
	private String partID;
	private String classID;
	private String partAliasedID;
	private List<UCTNode> settings;
	private String parameterType;
	private String propertySetIndicator;
	
	public PropertySetNode(String id, WidgetNode target, String mapsToName, List<UCTNode> value, String paramType) {
		this.propertyName = (mapsToName == null ? id : mapsToName);
		// The list is stored as given, not copied, and is null when the four-argument constructor
		// is used.
		this.settings = value;
		this.parameterType = paramType;
		this.propertyID = id;
		this.widgetTarget = target;
		// With a null target the three part fields stay null, and toString prints them as null.
		if (target != null) {
			this.classID = target.getClassID();
			this.partID = target.getPartID();
			this.partAliasedID = target.getAliasedPartID();
		}
		
		// set parent of all child nodes to be this
		if (value != null) {
			for(UCTNode iter : value) {
				iter.setParent(this);
			}
		}
		
		// default is anytime the property setter is invoked
		this.propertySetIndicator = DEFAULT_SET_TIME;
	}
	
	public PropertySetNode(String id, WidgetNode target, String mapsToName, String paramType) {
		this(id, target, mapsToName, null, paramType);
	}

	public UCTNode getParent() {
		return this.parent;
	}

	public void setParent(UCTNode parent) {
		if (parent instanceof WidgetNode) {
			// The target is replaced as well, but the part ID, class and aliased ID taken in the
			// constructor are not updated.
			this.widgetTarget = (WidgetNode) parent;
			this.parent = parent;
		}
	}

	public String getParentPartID() {
		return partID;
	}
	
	public String getParentAliasedPartID() {
		return partAliasedID;
	}
	
	public String getParentPartClassID() {
		return classID;
	}
	
	public WidgetNode getTarget() {
		return this.widgetTarget;
	}
	
	public String getMapsToName() {
		return propertyName;
	}
	
	public String getID() {
		return propertyID;
	}
	
	public List<UCTNode> getValue() {
		return settings;
	}
	
	public String getParameterType() {
		return parameterType;
	}
	
	public String getSetIndicator() {
		return propertySetIndicator;
	}
	
	public void setPropertySetIndicator(String indicator) {
		this.propertySetIndicator = indicator;
	}
	
	public void acceptVisitor(IVisitor visitor) throws TargetException {
		visitor.visit(this);
	}

	public String toString() {
		String output = null;
		
		output = "UCT Property Set Node: \n";
		
		output += "Property Name: " + propertyName + "\n";
		output += "Target Part ID: " + partID  + "\n";
		output += "Target Part Class Type: " + classID + "\n";
		output += "Property Set Parameter Type: " + parameterType + "\n";
		output += "Property Set Parameter Value: ";
		if (settings != null) {
			for (UCTNode node : settings) {
				// Each child's own toString is appended, so nested nodes print their headers
				// inline.
				output += node.toString() + "\n";
			}
		}
		
		return output;
	}

}
