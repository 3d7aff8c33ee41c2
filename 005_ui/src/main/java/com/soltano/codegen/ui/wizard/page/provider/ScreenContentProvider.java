/*
 * Supplies a structured viewer with the parts of the active structure, within the active
 * interface, of a project's master UIML document. If a UIMLException is thrown while following
 * that chain, the stack trace is printed and an empty array is returned.
 */
package com.soltano.codegen.ui.wizard.page.provider;

import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.exception.UIMLException;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ScreenContentProvider
	implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		IProject project = (IProject)inputElement;
		WorkbenchHelper helper = WorkbenchHelper.getInstance();
		UIMLDocument document = helper.getMasterDocument(project);
		try {
			return document.getUIML().getActiveInterface().getActiveStructure().
				getParts().toArray();
		} catch (UIMLException e) {
			e.printStackTrace();
		}
		// Reached only after the exception is caught, because the try block otherwise returns.
		return new Object[0];
	}

	public void dispose() {}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}

}
