package com.soltano.codegen.ui.views;

import com.soltano.codegen.ui.actions.Messages;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * This class is the action delegate for viewing generated code. It is
 * initialized with the active editor when the menu item to open the code
 * generator view is accessed. It also passes the active editor on to the
 * view when the view is open and another editor becomes active.
 */
public class ViewGeneratedCodeActionDelegate implements IEditorActionDelegate
{
	private static final String CODEGEN_VIEWER_ID = "com.soltano.codegen.ui.view.CodegenViewer";

	/**
	 * Target or currently active editor part
	 */
	IEditorPart targetEditor;
	/**
	 * Reference to the code view instance, set once the view has been shown.
	 */
	private GeneratedCodeView codeView;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IEditorActionDelegate#setActiveEditor(org.eclipse.jface
	 * .action.IAction, org.eclipse.ui.IEditorPart)
	 */
	public void setActiveEditor(IAction action, IEditorPart targetEditor)
	{
		// Null is stored and forwarded too, letting the open view fall back to the active editor.
		this.targetEditor = targetEditor;
		// codeView is known only after run() has shown the view once. Before that, the editor
		// reaches the view through run().
		if(codeView != null)
		{
			codeView.setTargetEditor(targetEditor);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 * 
	 * Shows the code view and passes the explicitly-set target editor to it.
	 */
	public void run(IAction action)
	{
		IWorkbenchPage page = PlatformUI.getWorkbench()
			.getActiveWorkbenchWindow().getActivePage();
		try
		{
			codeView = (GeneratedCodeView) page
				.showView(CODEGEN_VIEWER_ID);
			// The editor is passed again on every run, whether or not the view was already open.
			codeView.setTargetEditor(targetEditor);
		} catch (PartInitException e)
		{
			// With a null message, the dialog shows the status's own message.
			ErrorDialog.openError(page.getWorkbenchWindow().getShell(),
				Messages.CodeView_ErrDialogTitle, null, e.getStatus());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action
	 * .IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
	}
}
