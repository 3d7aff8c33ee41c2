/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom;

/**
 * The project a UIML document belongs to.
 */
public interface IProject {

	/**
	 * @return the project's name
	 */
	String getId();
}
