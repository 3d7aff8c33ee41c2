package com.soltano.codegen.uct;

/**
 * The base type for all UCT nodes.
 */
public abstract class UCTNode {
	
	/** The parent of this node - might be null */
	protected UCTNode parent = null;
		
	/**
	 * Sets the parent of this node. 
	 */
	public void setParent(UCTNode parent) {
		// Only this back link is set; the parent's children are untouched.
		this.parent = parent;
	}
	
	public UCTNode getParent() {
		return this.parent;
	}
}
