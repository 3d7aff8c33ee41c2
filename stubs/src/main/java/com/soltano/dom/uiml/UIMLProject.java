/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom.uiml;

import com.soltano.dom.IProject;

/**
 * A UIML project: the Eclipse project that holds UIML documents.
 */
public class UIMLProject implements IProject {

	private final org.eclipse.core.resources.IProject project;

	public UIMLProject(org.eclipse.core.resources.IProject project) {
		this.project = project;
	}

	/**
	 * @return the Eclipse project's name
	 */
	public String getId() {
		return project.getName();
	}

	public org.eclipse.core.resources.IProject getProject() {
		return project;
	}
}
