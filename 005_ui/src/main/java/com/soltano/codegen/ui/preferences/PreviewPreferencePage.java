/*
 * A grid-style field editor page bound to the UI plug-in's preference store. Its single checkbox
 * edits the prompt flag, which lets the user turn prompting back on after choosing "don't ask
 * again" in the preview dialog.
 */
package com.soltano.codegen.ui.preferences;

import com.soltano.codegen.ui.Activator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PreviewPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public PreviewPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// The store must be set before the field editors are created, so that they load and save
		// against the plug-in's keys.
		setPreferenceStore(store);
	}
	

	protected void createFieldEditors() {
		// Only the prompt flag is editable here; the stored platform changes only through the
		// preview dialog.
		addField(new BooleanFieldEditor(
				PreferenceConstants.PREVIEW_PROMPT_FOR_PLATFORM,
				"Prompt for desired preview platform.",
				getFieldEditorParent()));

	}

	public void init(IWorkbench workbench) {
		
	}
}
