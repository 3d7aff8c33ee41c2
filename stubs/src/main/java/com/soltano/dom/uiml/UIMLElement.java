/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;

import com.soltano.dom.IElement;
import com.soltano.dom.INode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of a UIML document as read from its XML file: its tag, attributes, text, parent and
 * child elements. The classes of the known tags add typed getters.
 */
public class UIMLElement implements IElement {

	private final String tag;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final List<UIMLElement> children = new ArrayList<UIMLElement>();
	private String text = "";
	private UIMLElement parent;
	/** Set on the root element only */
	UIMLDocument document;

	public UIMLElement(String tag) {
		this.tag = tag;
	}

	/**
	 * @return the element of the class that stands for the tag
	 */
	public static UIMLElement create(String tag) {
		switch (tag) {
		case "uiml": return new UIML();
		case "interface": return new Interface();
		case "structure": return new Structure();
		case "part": return new Part();
		case "style": return new Style();
		case "property": return new Property();
		case "behavior": return new Behavior();
		case "event": return new Event();
		case "handler": return new Handler();
		case "param": return new Param();
		case "return-value": return new ReturnValue();
		case "meta": return new Meta();
		case "constant": return new Constant();
		case "reference": return new Reference();
		case "presentation": return new Presentation();
		case "d-class": return new D_Class();
		case "d-property": return new D_Property();
		case "d-method": return new D_Method();
		case "d-param": return new D_Param();
		case "listener": return new Listener();
		default: return new UIMLElement(tag);
		}
	}

	public String getTag() {
		return tag;
	}

	/**
	 * @return the attribute's value, or null
	 */
	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	/**
	 * @return the element's own text, trimmed ("" when none)
	 */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getId() {
		return getAttribute("id");
	}

	public String getName() {
		return getAttribute("name");
	}

	public INode getParent() {
		return parent;
	}

	public List<UIMLElement> getChildElements() {
		return children;
	}

	public void add(UIMLElement child) {
		child.parent = this;
		children.add(child);
	}

	/**
	 * Removes a child element.
	 * 
	 * @return true if it was a child
	 */
	public boolean remove(UIMLElement child) {
		child.parent = null;
		return children.remove(child);
	}

	/**
	 * @return the document this element belongs to, or null
	 */
	public UIMLDocument getDocument() {
		UIMLElement e = this;
		while (e.parent != null) {
			e = e.parent;
		}
		return e.document;
	}

	/**
	 * @return a new list of the child elements with the tag
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> children(String childTag) {
		List<T> list = new ArrayList<T>();
		for (UIMLElement c : children) {
			if (c.tag.equals(childTag)) {
				list.add((T) c);
			}
		}
		return list;
	}

	/**
	 * @return the first child element with the tag, or null
	 */
	@SuppressWarnings("unchecked")
	protected <T> T child(String childTag) {
		List<T> list = children(childTag);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * @return every element with the tag below this one, in document order
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getDescendants(String descendantTag) {
		List<T> list = new ArrayList<T>();
		for (UIMLElement c : children) {
			if (c.tag.equals(descendantTag)) {
				list.add((T) c);
			}
			list.addAll(c.<T>getDescendants(descendantTag));
		}
		return list;
	}

	/**
	 * @return this element or the first one below it whose id is the given one, or null
	 */
	public UIMLElement find(String id) {
		if (id != null && id.equals(getId())) {
			return this;
		}
		for (UIMLElement c : children) {
			UIMLElement found = c.find(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * @return a deep copy of this element, without parent
	 */
	public UIMLElement copy() {
		UIMLElement copy = create(tag);
		copy.attributes.putAll(attributes);
		copy.text = text;
		for (UIMLElement c : children) {
			copy.add(c.copy());
		}
		return copy;
	}

	@Override
	public String toString() {
		return tag + attributes;
	}
}
