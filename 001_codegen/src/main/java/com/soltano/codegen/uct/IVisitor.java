package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;

/**
 * Visitor interface for visitor that will operate over Modeling Concept Tree nodes and pull out code generation
 * related TIR information.
 */
public interface IVisitor {

	/**
	 * One overload per node type; adding a node type means adding its overload here, which every
	 * visitor must then implement.
	 */
	public void visit(WidgetNode wNode) throws TargetException;
	
	public void visit(PropertySetNode psNode) throws TargetException;
	
	public void visit(UIMLConceptTree genericUIMLModel) throws TargetException;
	
	public void visit(EventListenerNode listenerModel) throws TargetException;
	
	public void visit(ConstantNode constModel) throws TargetException;

	public void visit(ConstReferenceNode constRef) throws TargetException;
	
	public void visit(LiteralValueNode literalModel) throws TargetException;
	
	public void visit(PropertyGetNode getModel) throws TargetException;
}
