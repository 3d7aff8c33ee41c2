/*
 * Previews the interface editor's current screen on a chosen platform, by scheduling a background
 * preview job. The action delegate reads two preferences, the prompt flag and the stored platform.
 * When the prompt flag is set, it asks the user with PreviewDialog and writes the answer back to
 * those same preferences. Both keys come from PreferenceConstants, get their defaults from
 * CodegenUIPreferenceInitializer, and the prompt flag can be switched back on in
 * PreviewPreferencePage.
 */
package com.soltano.codegen.ui.actions;

import com.soltano.codegen.PreviewJob;
import com.soltano.codegen.ui.Activator;
import com.soltano.codegen.ui.preferences.PreferenceConstants;
import com.soltano.core.util.SoltanoLogger;
import com.soltano.dom.uiml.Part;
import com.soltano.udt.editor.iface.InterfaceEditor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

/**
 * Editor action delegate that previews the current screen of the
 * interface editor on a selected platform.
 * @see IEditorActionDelegate
 */
public class PreviewAction implements IEditorActionDelegate {
	/**
	 * Set only through setActiveEditor, and only to an InterfaceEditor; run reads the screen and
	 * document from it.
	 */
	private InterfaceEditor editor;
	private String selectedTargetName;

	/**
	 * Fetched when the action is constructed, so the plug-in activator must already be available
	 * at that point.
	 */
	private IPreferenceStore store = Activator.getDefault()
			.getPreferenceStore();

	/**
	 * Constructor for PreviewAction.
	 */
	public PreviewAction() {
		super();
	}

	public void run(IAction action)
	{
		// When this flag is false, the dialog is skipped and the last stored platform is used
		// directly.
		boolean prompt = store
				.getBoolean(PreferenceConstants.PREVIEW_PROMPT_FOR_PLATFORM);
		if (prompt) {
			PreviewDialog dialog = new PreviewDialog();
			int dialogResult = dialog.open();
			// Cancel or close ends the action without changing any preference.
			if (dialogResult != IDialogConstants.OK_ID) {
				return;
			}
			Object[] result = dialog.getResult();
			// An OK with no selected item is treated like a cancel, and nothing is stored.
			if (result != null && result.length > 0) {
				// The dialog's label provider shows each element's toString, so toString gives the
				// same platform name the user saw.
				selectedTargetName = dialog.getResult()[0].toString();
				boolean saveSettings = dialog.getDoNotAskAgainSelection();
				// Ticking the checkbox turns prompting off, so later runs take the branch that
				// reads the stored platform.
				if (saveSettings) {
					store.setValue(
							PreferenceConstants.PREVIEW_PROMPT_FOR_PLATFORM,
							false);
				}
				// The choice is stored on every confirmed prompt, so the dialog preselects it next
				// time and later runs without a prompt reuse it.
				store.setValue(PreferenceConstants.PREVIEW_PLATFORM,
						selectedTargetName);
			} else {
				return;
			}
		} else {
			selectedTargetName = store
					.getString(PreferenceConstants.PREVIEW_PLATFORM);
		}
		try {
			String screenID = editor.getScreenID();
			// The element stored under the screen ID is expected to be a Part; its alias labels
			// the job.
			Part part = (Part) editor.getDocument().getElement(screenID);
			String name = part.getAlias();
			// NLS.bind fills the first placeholder with the screen alias and the second with the
			// platform name.
			String jobName = NLS.bind(Messages.PreviewAction_PreviewJobName_2, name, selectedTargetName);
			// Only the one current screen is previewed, passed as a one-element ID array.
			PreviewJob pJob = new PreviewJob(jobName, selectedTargetName,
					new String[] { screenID });
			pJob.schedule();
		} catch (Exception e) {
			// Any failure in the lookup or in scheduling is logged under the UI plug-in ID, and
			// the action simply ends.
			SoltanoLogger.error("com.soltano.codegen.ui",
					Messages.PreviewAction_ErrUnableToPreview, e);
			e.printStackTrace();
		}
	}

	/**
	 * Selection in the workbench has been changed. Nothing to do here.
	 * @see IEditorActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection selection) {

	}

	/*
	 * callback (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IEditorActionDelegate#setActiveEditor(org.eclipse.jface
	 * .action.IAction, org.eclipse.ui.IEditorPart)
	 */
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// Editors of other types leave the previous editor in place rather than clearing it.
		if (targetEditor instanceof InterfaceEditor) {
			this.editor = (InterfaceEditor) targetEditor;
		}
	}

}
