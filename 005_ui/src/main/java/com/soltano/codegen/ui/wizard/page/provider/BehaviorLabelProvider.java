/*
 * Labels a viewer element with the activity name of the process that ECoreHelper reads from it,
 * but only when the element is a file resource.
 */
package com.soltano.codegen.ui.wizard.page.provider;

import com.soltano.core.util.workbench.ECoreHelper;
import com.soltano.core.util.workbench.WorkbenchHelper;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.LabelProvider;

public class BehaviorLabelProvider
	extends LabelProvider {

	@Override
	public String getText(Object element) {
		// Elements that are not resources, and resources that are not files, such as folders, keep
		// this empty label.
		String text = "";
		if( element instanceof IResource ) {
			IResource resource = (IResource)element;
			WorkbenchHelper helper = WorkbenchHelper.getInstance();
			ECoreHelper ecoreHelper = helper.getECoreHelper();
			if (resource instanceof IFile) {
				text = ecoreHelper.getProcessFrom((IFile) resource).getActivityName();
			}
		}
		return text;
	}
}
