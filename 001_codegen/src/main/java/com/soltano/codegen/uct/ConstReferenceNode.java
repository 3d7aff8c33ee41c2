package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;

/**
 * Holds only the ID of a referenced constant, not its value. acceptVisitor dispatches to
 * visit(ConstReferenceNode).
 */
public class ConstReferenceNode extends UCTNode implements IVisitable {
    private String value;

    public ConstReferenceNode(String valRef) {
        value = valRef;
    }

    public UCTNode getParent() {
        return parent;
    }

    public void setParent(UCTNode parent) {
        this.parent = parent;
    }

    /**
     * returns the ID reference of the constant.
     * 
     * @return ID reference of the constant.
     */
    public String getValue() {
        return value;
    }

    public void acceptVisitor(IVisitor visitor) throws TargetException {
        visitor.visit(this);
    }
}
