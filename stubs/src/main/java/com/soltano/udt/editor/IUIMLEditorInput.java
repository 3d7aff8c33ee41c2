/*
 * Stands in for the Soltano designer's UIML editor, which cannot be had.
 */
package com.soltano.udt.editor;

import org.eclipse.ui.IEditorInput;

/**
 * The input of a UIML editor.
 */
public interface IUIMLEditorInput extends IEditorInput {

	/**
	 * @return the id of the part (screen) the editor shows
	 */
	String getNodeIdentifier();
}
