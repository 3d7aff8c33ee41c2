/*
 * Stands in for the Soltano designer's interface editor, which cannot be had.
 */
package com.soltano.udt.editor.iface;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLProject;
import com.soltano.udt.editor.IUIMLEditorInput;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.FileEditorInput;

/**
 * An editor of .uiml files that lists the document's screens (its top-level parts); the
 * selected screen is the one the editor shows.
 */
public class InterfaceEditor extends EditorPart {

	/** The editor's id, as registered in plugin.xml */
	public static final String ID = "com.soltano.udt.editor.iface.InterfaceEditor";

	private UIMLDocument document;
	private List<Part> screens = new ArrayList<Part>();
	private TableViewer viewer;

	/**
	 * The input of the editor: its file and the id of the selected screen.
	 */
	public static class Input extends FileEditorInput implements IUIMLEditorInput {
		private String nodeIdentifier;

		public Input(IFile file) {
			super(file);
		}

		public String getNodeIdentifier() {
			return nodeIdentifier;
		}
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		IFile file = Adapters.adapt(input, IFile.class);
		if (file == null) {
			throw new PartInitException("Not a file: " + input.getName());
		}
		try {
			document = UIMLDocument.read(file.getLocation().toFile(), new UIMLProject(file.getProject()));
			screens = document.getUIML().getActiveInterface().getActiveStructure().getParts();
		} catch (ModelException e) {
			throw new PartInitException(e.getMessage(), e);
		}
		Input uimlInput = new Input(file);
		uimlInput.nodeIdentifier = screens.isEmpty() ? null : screens.get(0).getId();
		setSite(site);
		setInput(uimlInput);
		setPartName(file.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		new Label(parent, SWT.NONE).setText("Screens of " + document.getId() + ":");
		viewer = new TableViewer(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				Part part = (Part) element;
				return part.getAlias() + " (" + part.getId() + ")";
			}
		});
		viewer.setInput(screens);
		viewer.addSelectionChangedListener(event -> {
			Part part = (Part) ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (part != null) {
				((Input) getEditorInput()).nodeIdentifier = part.getId();
			}
		});
		if (!screens.isEmpty()) {
			viewer.setSelection(new StructuredSelection(screens.get(0)));
		}
		getSite().setSelectionProvider(viewer);
	}

	/**
	 * @return the id of the selected screen, or null if the document has none
	 */
	public String getScreenID() {
		return ((IUIMLEditorInput) getEditorInput()).getNodeIdentifier();
	}

	/**
	 * @return the edited document
	 */
	public UIMLDocument getDocument() {
		return document;
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// the editor changes nothing
	}

	@Override
	public void doSaveAs() {
		// the editor changes nothing
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
