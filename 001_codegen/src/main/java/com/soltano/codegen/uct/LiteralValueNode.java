/*
 * Wraps one literal string value as a leaf of the tree, passed to visitors through acceptVisitor
 * and printed by toString.
 */
package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;

/**
 * Node holds a literal value for a particular property
 */
public class LiteralValueNode extends UCTNode implements IVisitable {

	private String value;
	
	public LiteralValueNode(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return this.value;
	}
	
	@Override
	public UCTNode getParent() {
		return parent;
	}

	@Override
	public void setParent(UCTNode parent) {
		// Any other parent type is ignored, so the earlier parent, null at first, stays in place.
		if (parent instanceof PropertySetNode) {
			this.parent = parent;
		}
	}

	public void acceptVisitor(IVisitor visitor) throws TargetException {
		visitor.visit(this);
	}
	
	public String toString() {
		String output = null;
		output = "UCT Literal Value Node: \n";
		output += "Value: " + value + "\n";
		return output;
	}
}
