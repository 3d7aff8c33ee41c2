/*
 * Visitor base declaring one abstract method, visiting a RapidConceptTree, which may throw
 * TargetException.
 */
package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.lact.rapid.model.RapidConceptTree;

public abstract class AbstractServerCodegenVisitor implements IServerVisitor {

	public abstract void visit(RapidConceptTree lact) throws TargetException;
}
