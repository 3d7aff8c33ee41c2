/*
 * Describes reading one property from a widget. The constructor copies the part ID, class and
 * alias from the target widget once, and an expected value node can be attached to compare
 * against. Only a PropertySetNode is accepted as parent, and visitors are dispatched through
 * acceptVisitor.
 */
package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;

/**
 * Node holds TIR information for getting the value of a property from a Uimaker Assist generated GUI
 */
public class PropertyGetNode extends UCTNode implements IVisitable {
	
	private WidgetNode widgetTarget;
	private String propertyName;
	private String id;
	private String partID;
	private String partClass;
	private String partAlias;
	private String returnType;
	private UCTNode expectedValue;

	/**
	 * The target must not be null since it is read at once. A null mapsToName makes the property
	 * name fall back to id, so id "text" with mapsToName null gives getMapsToName() "text".
	 */
	public PropertyGetNode(String id, WidgetNode target, String mapsToName, String returnType) {
		this.id = id;
		this.widgetTarget = target;
		this.partID = target.getPartID();
		this.partClass = target.getClassID();
		this.propertyName = (mapsToName == null ? id : mapsToName);
		this.returnType = returnType;
		this.partAlias = target.getPartAlias();
	}
	
	@Override
	public UCTNode getParent() {
		return this.parent;
	}

	@Override
	public void setParent(UCTNode parent) {
		// only valid parent is a property set node since this means
		// the result of getting this property is compared with a value
		if (parent instanceof PropertySetNode) {
			this.parent = parent;
		}
	}

	public void setExpectedValue(UCTNode expectedValue) {
		this.expectedValue = expectedValue;
		// The expectedValue must not be null. The child is linked back to this node, but whether
		// it keeps that parent depends on the child's own setParent.
		expectedValue.setParent(this);
	}
	
	public UCTNode getExpectedValue() {
		return expectedValue;
	}
	
	public String getPartName() {
		return partID;
	}
	
	public String getPartClass() {
		return partClass;
	}
	
	public String getPartAlias() {
		return partAlias;
	}
	
	public String getID() {
		return id;
	}
	
	public String getMapsToName() {
		return propertyName;
	}
	
	public String getReturnType() {
		return returnType;
	}
	
	public WidgetNode getTarget() {
		return widgetTarget;
	}
	
	public void acceptVisitor(IVisitor visitor) throws TargetException {
		visitor.visit(this);
	}
	
	public String toString() {
		String output = null;
		
		output = "UCT Property Get Node: \n";
		
		output += "Property Name: " + propertyName + "\n";
		output += "Target Part ID: " + partID  + "\n";
		output += "Target Part Class Type: " + partClass + "\n";
		output += "Property Return Type: " + returnType + "\n";
		
		return output;
	}
}
