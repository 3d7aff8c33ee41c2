/*
 * Holds what code generation needs for one event listener on a part: the event and listener
 * classes, the part name, the attacher, an ordered set of behavior invocations without duplicates,
 * and an optional list of listener method details. Visitors reach it through acceptVisitor, which
 * calls the IVisitor overload for this type.
 */
package com.soltano.codegen.uct;

import com.soltano.codegen.exceptions.TargetException;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Node holds TIR information for an event listener attached to a part.  Also 
 * plays a dual role by being its the root node for its subtree.
 */
public class EventListenerNode extends UCTNode implements IVisitable {
	
	private String eventClass;
	private String partName;
	private String attacher;
	private String listenerClass;
	/**
	 * A LinkedHashSet keeps first-insertion order and drops a behavior equal to one already held.
	 */
	private Set<BehaviorInvocation> behaviors;
	/**
	 * Null until setListenerMethods is called, and then holds the caller's own list.
	 */
	private List<ListenerMethodInfo> listenerMethods;
	
	public EventListenerNode(String eventClass, String partName, String attacher, String listenerClass) {
		behaviors = new LinkedHashSet<BehaviorInvocation>();
		this.eventClass = eventClass;
		this.partName = partName;
		this.attacher = attacher;
		this.listenerClass = listenerClass;
	}

	@Override
	public UCTNode getParent() {
		return parent;
	}

	@Override
	public void setParent(UCTNode parent) {
		this.parent = parent;
	}

	public String getEventClass() {
		return eventClass;
	}
	
	public String getListenerClass() {
		return listenerClass;
	}
	
	public String getAttacher() {
		return attacher;
	}
	
	public String getPartName() {
		return partName;
	}
	
	// Returns a copy of the behaviors in insertion order.
	public List<BehaviorInvocation> getBehaviors() {
		return new LinkedList<BehaviorInvocation>(behaviors);
	}
	
	public void addBehavior(BehaviorInvocation behavior) {
		behaviors.add(behavior);
	}
	
	public void setBehaviors(List<BehaviorInvocation> behaviors) {
		// Adds to the current set rather than replacing it, so earlier behaviors stay and repeats
		// are dropped.
		this.behaviors.addAll(behaviors);
	}
	
	public void setListenerMethods(List<ListenerMethodInfo> listenerMethods) {
		this.listenerMethods = listenerMethods;
	}
	
	public List<ListenerMethodInfo> getListenerMethods() {
		return this.listenerMethods;
	}

	public void acceptVisitor(IVisitor visitor) throws TargetException {
		visitor.visit(this);
	}
}
