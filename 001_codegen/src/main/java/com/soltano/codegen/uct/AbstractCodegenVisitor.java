/*
 * Visitor base where only the concept-tree visit is abstract, and every node-type visit defaults
 * to an empty body, so subclasses override just the nodes they generate code for and silently skip
 * the rest.
 */
package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;

public abstract class AbstractCodegenVisitor implements IVisitor {

	public abstract void visit(UIMLConceptTree nuct) throws TargetException;

	public void visit(WidgetNode nuct) throws TargetException {
	}

	public void visit(PropertySetNode nuct) throws TargetException {
	}

	public void visit(EventListenerNode nuct) throws TargetException {
	}

	public void visit(ConstantNode nuct) throws TargetException {
	}

	public void visit(ConstReferenceNode nuct) throws TargetException {
	}

	public void visit(LiteralValueNode nuct) throws TargetException {
	}

	public void visit(PropertyGetNode nuct) throws TargetException {
	}

}
