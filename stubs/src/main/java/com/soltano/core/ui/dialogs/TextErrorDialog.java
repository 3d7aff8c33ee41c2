/*
 * Stands in for the Soltano designer's error dialog (com.soltano.core), which cannot be had.
 */
package com.soltano.core.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * An error dialog whose details area shows a text, line by line.
 */
public class TextErrorDialog extends ErrorDialog {

	private final String details;

	public TextErrorDialog(Shell shell, String title, String msg, String details, IStatus status) {
		super(shell, title, msg, status, IStatus.OK | IStatus.INFO | IStatus.WARNING | IStatus.ERROR);
		this.details = details;
	}

	/**
	 * Opens the dialog and waits until it is closed.
	 * 
	 * @return the code of the button pressed
	 */
	public static int openError(Shell shell, String title, String msg, String details, IStatus status) {
		return new TextErrorDialog(shell, title, msg, details, status).open();
	}

	@Override
	protected boolean shouldShowDetailsButton() {
		return details != null && details.length() > 0 || super.shouldShowDetailsButton();
	}

	@Override
	protected List createDropDownList(Composite parent) {
		List list = super.createDropDownList(parent);
		if (details != null && details.length() > 0) {
			list.removeAll();
			for (String line : details.split("\\r?\\n")) {
				list.add(line);
			}
		}
		return list;
	}
}
