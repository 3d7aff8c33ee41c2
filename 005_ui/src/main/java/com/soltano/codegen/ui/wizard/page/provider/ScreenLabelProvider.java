/*
 * Labels each element by its alias; elements must be Part instances, or the cast throws.
 */
package com.soltano.codegen.ui.wizard.page.provider;

import com.soltano.dom.uiml.Part;

import org.eclipse.jface.viewers.LabelProvider;

public class ScreenLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		Part p = (Part)element;
		return p.getAlias();
	}
}
