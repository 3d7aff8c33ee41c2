/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid.impl;

import com.soltano.rapid.RAbstractActivity;
import com.soltano.rapid.RProcess;
import com.soltano.rapid.RType;
import com.soltano.rapid.RTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An element of a .rapid file (see {@link RapidFactory}): its tag, attributes, text, container
 * and child elements. The subclasses answer the model's getters from them.
 */
public class RElementImpl extends EObjectImpl {

	final String tag;
	final Map<String, String> attributes = new HashMap<String, String>();
	final List<RElementImpl> children = new ArrayList<RElementImpl>();
	String text = "";
	RElementImpl container;
	/** The processes loaded together, by name (root element only) */
	Map<String, RProcess> processes;

	public RElementImpl(String tag) {
		this.tag = tag;
	}

	@Override
	public EObject eContainer() {
		return container;
	}

	/**
	 * @return the attribute's value, or null
	 */
	protected String attr(String name) {
		return attributes.get(name);
	}

	/**
	 * @return the child elements with the tag
	 */
	@SuppressWarnings("unchecked")
	protected <T> EList<T> list(String childTag) {
		// Unlike a list from a generated EMF getter, this list is built anew on each call, so
		// adding to or removing from it leaves the element unchanged.
		EList<T> list = new BasicEList<T>();
		for (RElementImpl c : children) {
			if (c.tag.equals(childTag)) {
				list.add((T) c);
			}
		}
		return list;
	}

	/**
	 * @return the child elements of the type
	 */
	protected <T> EList<T> list(Class<T> type) {
		EList<T> list = new BasicEList<T>();
		for (RElementImpl c : children) {
			if (type.isInstance(c)) {
				list.add(type.cast(c));
			}
		}
		return list;
	}

	/**
	 * @return the first child element of the type, or null
	 */
	protected <T> T first(Class<T> type) {
		EList<T> list = list(type);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * @return the comma-separated values of the attribute
	 */
	protected EList<String> values(String name) {
		EList<String> list = new BasicEList<String>();
		if (attr(name) != null) {
			for (String v : attr(name).split(",")) {
				list.add(v.trim());
			}
		}
		return list;
	}

	/**
	 * @return the type given by the attributes type (an {@link RTypeEnum} name) and array, or null
	 */
	protected RType type() {
		if (attr("type") == null) {
			return null;
		}
		RTypeEnum type = RTypeEnum.valueOf(attr("type").toUpperCase(Locale.ROOT));
		boolean array = "true".equals(attr("array"));
		return new RapidFactory.TypeImpl(type, array);
	}

	protected RElementImpl root() {
		RElementImpl e = this;
		while (e.container != null) {
			e = e.container;
		}
		return e;
	}

	/**
	 * @return the nearest process that contains this element
	 */
	protected RProcess process() {
		RElementImpl e = container;
		while (e != null && !(e instanceof RProcess)) {
			e = e.container;
		}
		return (RProcess) e;
	}

	/**
	 * @return this element or the first one below it that is of the type and has the name, or null
	 */
	protected <T> T find(Class<T> type, String name) {
		if (type.isInstance(this) && name.equals(attr("name"))) {
			return type.cast(this);
		}
		for (RElementImpl c : children) {
			T found = c.find(type, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * @return the activity of the file with the name
	 * @throws IllegalArgumentException if there is none
	 */
	protected RAbstractActivity activity(String name) {
		RAbstractActivity a = root().find(RAbstractActivity.class, name);
		if (a == null) {
			throw new IllegalArgumentException("No activity named " + name);
		}
		return a;
	}

	/**
	 * @return the child with the tag and name
	 * @throws IllegalArgumentException if there is none
	 */
	protected RElementImpl child(String childTag, String name) {
		for (RElementImpl c : children) {
			if (c.tag.equals(childTag) && name.equals(c.attr("name"))) {
				return c;
			}
		}
		throw new IllegalArgumentException("No " + childTag + " named " + name + " in " + this);
	}

	@Override
	public String toString() {
		return tag + attributes;
	}
}
