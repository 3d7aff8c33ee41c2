package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;

/**
 * Each node calls back the visitor overload for its own type, so dispatch follows the runtime
 * type.
 */
public interface IVisitable {
	
	/**
	 * Each UCT node should provide a way for that node to be visited by the passed
	 * in object.
	 * 
	 * @param visitor class that will perform the work on the passed in UCT nodes
	 * @throws TargetException on any error condition
	 */
	public void acceptVisitor(IVisitor visitor) throws TargetException;
}
