/*
 * A list dialog that offers only the targets which support preview, with the stored preview
 * platform preselected. Below the list it adds a "don't ask again" checkbox. The checkbox state is
 * captured when OK is pressed and exposed afterwards through getDoNotAskAgainSelection, which
 * PreviewAction reads only after open returns OK.
 */
package com.soltano.codegen.ui.actions;

import com.soltano.codegen.Codegen;
import com.soltano.codegen.ui.Activator;
import com.soltano.codegen.ui.preferences.PreferenceConstants;

import java.util.Set;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.ListDialog;

public class PreviewDialog extends ListDialog {

	private Button savePrefsButton;
	private boolean doNotAskAgain;

	/**
	 * Creates a new instance of the dialog, setting the targets.
	 */
	public PreviewDialog() {
		// Parented to the display's active shell at construction time.
		super(Display.getDefault().getActiveShell());

		Set input = Codegen.getTargetsSupportingPreview();

		this.setTitle("Select Platform for Preview");
		// The set of names is passed straight in; ArrayContentProvider accepts collections as well
		// as arrays.
		this.setInput(input);
		this.setLabelProvider(new LabelProvider());
		this.setContentProvider(new ArrayContentProvider());
		this.setMessage("The following platforms have preview support:");
		String preferredTarget = Activator
			.getDefault()
			.getPreferenceStore()
			.getString(
				PreferenceConstants.PREVIEW_PLATFORM);
		// If the stored name is not among the input elements, nothing is preselected.
		this.setInitialSelections(new String[] { preferredTarget });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.dialogs.SelectionDialog#createDialogArea(org.eclipse.swt.
	 * widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		Control dialogArea = super.createDialogArea(parent);
		// The cast relies on the list dialog's area being a Composite; the checkbox is appended
		// after the list.
		Composite patternComposite = (Composite) dialogArea;
		savePrefsButton = new Button(patternComposite, SWT.CHECK);
		savePrefsButton
			.setText("Remember my choice and don't ask again.");
		savePrefsButton
			.setToolTipText("You can change this option in preferences.");
		return dialogArea;
	}

	protected void okPressed() {
		// The checkbox must be read before super.okPressed closes the dialog, since its widgets
		// are disposed on close.
		doNotAskAgain = savePrefsButton.getSelection();
		super.okPressed();
	}

	/**
	 * Returns the user's "Do not ask again" (Prompt Always) setting.
	 * 
	 * @return true or false for the state of the checkbox
	 */
	public boolean getDoNotAskAgainSelection() {
		// Stays false when the dialog was cancelled, because only okPressed assigns it.
		return doNotAskAgain;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.dialogs.SelectionDialog#isHelpAvailable()
	 */
	public boolean isHelpAvailable() {
		// Returning false keeps the help control out of the dialog.
		return false;
	}
}
