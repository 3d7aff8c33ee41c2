/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;


import java.util.List;

/**
 * An event element: the event name, the part it comes from and its handlers.
 */
public class Event extends UIMLElement {

	public Event() {
		super("event");
	}

	public String getPartName() {
		return getAttribute("part-name");
	}

	public List<Handler> getHandlers() {
		return children("handler");
	}
}
