/*
 * Stands in for the Soltano designer's UI parts, which cannot be had.
 */
package com.soltano.ui.parts;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;

/**
 * A checkbox table for wizard pages, with Select All and Deselect All buttons and a counter of
 * the checked elements. The parent must have a two-column GridLayout.
 */
public class WizardCheckboxTablePart {

	private final String mainLabel;
	private CheckboxTableViewer viewer;
	private Label counter;

	public WizardCheckboxTablePart(String mainLabel) {
		this.mainLabel = mainLabel;
	}

	/**
	 * Makes the label, the table, the buttons and the counter in the parent.
	 */
	public void createControl(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(mainLabel);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		viewer = new CheckboxTableViewer(new Table(parent, SWT.CHECK | SWT.BORDER)) {
			@Override
			protected void inputChanged(Object input, Object oldInput) {
				super.inputChanged(input, oldInput);
				// the elements listed have changed: count them
				showCounter(getCheckedElements().length);
			}
		};
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 150;
		viewer.getControl().setLayoutData(data);
		viewer.addCheckStateListener(event -> updateCounter(viewer.getCheckedElements().length));

		Composite buttons = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		buttons.setLayout(layout);
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
		Button selectAll = new Button(buttons, SWT.PUSH);
		selectAll.setText("Select All");
		selectAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		selectAll.addListener(SWT.Selection, e -> {
			viewer.setAllChecked(true);
			updateCounter(viewer.getCheckedElements().length);
		});
		Button deselectAll = new Button(buttons, SWT.PUSH);
		deselectAll.setText("Deselect All");
		deselectAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		deselectAll.addListener(SWT.Selection, e -> {
			viewer.setAllChecked(false);
			updateCounter(0);
		});

		counter = new Label(parent, SWT.NONE);
		counter.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		updateCounter(0);
	}

	public CheckboxTableViewer getTableViewer() {
		return viewer;
	}

	/**
	 * @return the checked elements
	 */
	public Object[] getSelection() {
		return viewer.getCheckedElements();
	}

	/**
	 * Checks exactly the given elements.
	 */
	public void setSelection(Object[] elements) {
		viewer.setCheckedElements(elements);
		updateCounter(viewer.getCheckedElements().length);
	}

	/**
	 * Shows how many elements are checked; called on every change of the checked elements.
	 */
	public void updateCounter(int count) {
		showCounter(count);
	}

	private void showCounter(int count) {
		counter.setText(count + " of " + viewer.getTable().getItemCount() + " selected");
	}
}
