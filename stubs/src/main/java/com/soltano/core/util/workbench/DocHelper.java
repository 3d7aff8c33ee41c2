/*
 * Stands in for the Soltano designer's document utilities (com.soltano.core), which cannot be had.
 */
package com.soltano.core.util.workbench;

import com.soltano.dom.uiml.Part;

/**
 * Questions on the parts of UIML documents.
 */
public class DocHelper {

	/**
	 * @return the screen (top-level part) that holds the part, or the part itself if it is one
	 */
	public Part getScreenPart(Part part) {
		Part screen = part;
		while (screen.getParent() instanceof Part) {
			screen = (Part) screen.getParent();
		}
		return screen;
	}
}
