package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.lact.rapid.model.RapidConceptTree;

/**
 * Interface for visitor that will operate over Modeling Concept Tree nodes and pull out code generation
 * related TIR information for the server side nodes.
 */
public interface IServerVisitor {
	
	/**
	 * Server-side counterpart of IVisitor; it receives only the root of the server concept tree.
	 */
	public void visit(RapidConceptTree serverRoot) throws TargetException;
}
