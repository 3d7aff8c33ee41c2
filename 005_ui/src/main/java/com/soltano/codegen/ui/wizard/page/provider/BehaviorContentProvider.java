/*
 * Supplies a structured viewer with the resources in a project's scripts folder, treating the
 * viewer input as that project. On a CoreException it logs the error and yields an empty array, so
 * the viewer shows nothing instead of failing.
 */
package com.soltano.codegen.ui.wizard.page.provider;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.workbench.WorkbenchHelper;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class BehaviorContentProvider
	implements IStructuredContentProvider {

	public Object[] getElements(final Object inputElement) {
		// The input must be an IProject; any other type throws a ClassCastException here.
		IProject project = (IProject)inputElement;
		WorkbenchHelper helper = WorkbenchHelper.getInstance();
		try {	
			return helper.getScriptsFolder(project).members();
		} catch (CoreException e) {
			SoltanoLogger.error("com.soltano.codegen.ui", e.getMessage(), e);
			return new Object[]{};
		}
	}

	public void dispose() {}
	public void inputChanged(final Viewer viewer, final Object oldInput, 
			final Object newInput) {}
}
