package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConstantNode extends UCTNode implements IVisitable {
	// Corresponds to Constant behavior in lact.
	public static final int APPEND = 0;
	public static final int CASCADE = 1;
	public static final int REPLACE = 2;

	// Corresponds to traversal_behavior in lact.
	public static final int HIDDEN = 0;
	public static final int OPTIONAL = 1;
	public static final int REQUIRED = 2;

	private String id;
	private String source;
	private String value;
	private String model;
	private List<ConstantNode> childConstants;
	private String name;
	private String mapId;

	public ConstantNode(String id, String source, String value, String model,
			String mapName, String mapId) {
		this.id = id;
		this.source = source;
		this.value = value;
		this.model = model;
		// The variable name comes from the mapping name.
		this.name = mapName;
		this.mapId = mapId;
		childConstants = new ArrayList<ConstantNode>();
	}

	/**
	 * @return a name suitable for use as a variable name. This is usually the
	 *         same as the mappingName attribute.
	 */
	// TODO Rename to getVariableName for clarity.
	public String getName() {
		return name;
	}
	
	/**
	 * @return the mappingID attribute value. This attribute may be <null>.
	 */
	public String getMappingId() {
		return mapId;
	}
	
	/**
	 * Reference code uses the term "composite" to identify a constant that
	 * has children.
	 */
	public void addConstant(ConstantNode node) {
		// The child's parent becomes this node. Adding it to another parent changes its parent but
		// leaves it in both lists.
		childConstants.add(node);
		node.setParent(this);
	}

	/**
	 * @return summary of children for this constant. An empty list indicates
	 *         none.
	 */
	public List<ConstantNode> getConstantChildren() {
		// Returns the live list, so changes show up in this node and in its toString.
		return childConstants;
	}

	public String getId() {
		return id;
	}

	public String getSource() {
		return source;
	}

	public String getValue() {
		return value;
	}

	public String getModel() {
		return model;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Override
	public UCTNode getParent() {
		return parent;
	}

	@Override
	public void setParent(UCTNode parent) {
		this.parent = parent;
	}

	@Override
	public void acceptVisitor(IVisitor visitor) throws TargetException {
		visitor.visit(this);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Writes id, value and model without escaping, with null shown as the text null. Source,
		// name and mapping ID are left out. A childless node gives <constant id="a" value="v"
		// model="m" childcount="0" />. With children, each child follows one tab deeper and a
		// closing tag ends the node.
		StringBuffer value = new StringBuffer("");
		value.append("<constant ");

		value.append("id=\"" + id + "\" ");

		value.append("value=\"" + this.value + "\" ");

		value.append("model=\"" + model + "\" ");

		value.append("childcount=\"" + childConstants.size() + "\" ");

		if (childConstants.size() > 0) {
			value.append(" >\n");
			String indent = "\t";

			Iterator<ConstantNode> childIter = childConstants.iterator();
			while (childIter.hasNext()) {
				ConstantNode child = childIter.next();
				value.append(child.toString(indent));
			} // end while

		} // if children exist.
		else {
			value.append("/>\n");
		} // end else

		// close the outer tag unless it closed itself
		if (childConstants.size() > 0) {
			value.append("</constant>\n");
		}

		return value.toString();
	}

	/**
	 * @param indent
	 *            string to be prepended to each line. Typically, no more than
	 *            one tab.
	 * @return
	 * 		String representation of the constant.
	 */
	public String toString(String indent) {
		// Same layout as toString(), with indent before the opening and closing tags and one more
		// tab for each level of children.
		StringBuffer value = new StringBuffer("");
		value.append(indent + "<constant ");

		value.append("id=\"" + id + "\" ");

		value.append("value=\"" + this.value + "\" ");

		value.append("model=\"" + model + "\" ");

		value.append("childcount=\"" + childConstants.size() + "\" ");

		if (childConstants.size() > 0) {
			value.append(">\n");
			String childIndent = indent + "\t";

			Iterator<ConstantNode> childIter = childConstants.iterator();
			while (childIter.hasNext()) {
				ConstantNode child = childIter.next();
				value.append(child.toString(childIndent));
			} // end while

		} // if children exist.
		else {
			value.append("/>\n");
		} // end else

		// close the outer tag unless it closed itself
		if (childConstants.size() > 0) {
			value.append(indent + "</constant>\n");
		}

		return value.toString();
	}
}
