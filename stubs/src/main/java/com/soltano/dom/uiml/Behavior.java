/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * A behavior element: a list of events.
 */
public class Behavior extends UIMLElement {

	public Behavior() {
		super("behavior");
	}

	public List<Event> getEvents() {
		return children("event");
	}
}
