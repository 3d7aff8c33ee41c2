/*
 * Carries one listener method's identifiers and its two parameter lists, kept as passed without
 * copying, so changes the caller makes to the lists show through the getters.
 */
package com.soltano.codegen.uct;

import java.util.LinkedList;

/**
 * Extra information provided by the additional event listener debackable
 * information.
 */
public class ListenerMethodInfo {

	/**
	 * The two lists are stored as given; their sizes are not checked against each other.
	 */
	private LinkedList<String> paramMapsTo;
	private LinkedList<String> paramName;
	private String methodID;
	private String listenerClass;
	private String listenerID;
	
	public ListenerMethodInfo(LinkedList<String> paramMapsTo, LinkedList<String> paramName, 
								String methodID, String listenerClass, String listenerID) {
		
		this.paramMapsTo = paramMapsTo;
		this.paramName = paramName;
		this.methodID = methodID;
		this.listenerClass = listenerClass;
		this.listenerID = listenerID;
	}
	
	public LinkedList<String> getParamMapsTo() {
		return this.paramMapsTo;
	}
	
	public LinkedList<String> getParamName() {
		return this.paramName;
	}
	
	public String getMethodID() {
		return this.methodID;
	}
	
	public String getListenerClass() {
		return this.listenerClass;
	}
	
	public String getListenerID() {
		return this.listenerID;
	}
}
