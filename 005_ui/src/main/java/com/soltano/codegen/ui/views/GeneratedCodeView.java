/*
 * A workbench view that generates code for one UIML document into a fresh temporary folder and
 * shows each generated file in a read-only tab. A combo box picks the target and the Synchronize
 * button starts the work. Each press clears the old tabs, generates with the default agent, then
 * lists the folder. The document comes from the editor handed in through setTargetEditor; when
 * none is set, the active editor is used and kept. Failures carrying a status are shown in an
 * error dialog, and any other exception is only logged.
 */
package com.soltano.codegen.ui.views;

import com.soltano.codegen.CodeGenerationJob;
import com.soltano.codegen.Codegen;
import com.soltano.codegen.CodegenMessages;
import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.agent.AgentFactory;
import com.soltano.codegen.exceptions.ProjectAgentException;
import com.soltano.codegen.ui.actions.Messages;
import com.soltano.codegen.ui.exceptions.CodegenUIException;
import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.JobRunner;
import com.soltano.core.util.io.FileUtil;
import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.dom.exception.ModelException;
import com.soltano.udt.editor.IUIMLEditorInput;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class GeneratedCodeView extends ViewPart
{
	private Button viewCodeBtn;
	private Combo targets;
	private CTabFolder tabDisplay;
	private String selectedCodeTarget;
	/**
	 * Once filled, whether by setTargetEditor or by the active-editor fallback, later syncs keep
	 * using this editor until setTargetEditor replaces it.
	 */
	private IEditorPart targetEditor;

	private SelectionAdapter synchronizeListener = new SelectionAdapter()
	{
		public void widgetSelected(SelectionEvent event)
		{

			// Uses the target last recorded by the combo's modify listener, or the first target
			// picked at start-up.
			populateCodeDisplay(selectedCodeTarget);
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	public void createPartControl(Composite parent)
	{
		// Builds the target selector above the tab folder; the folder takes the remaining vertical
		// space.
		GridData gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(gridData);

		GridLayout gridLayout = new GridLayout();
		container.setLayout(gridLayout);
		// create widgets
		createTargetSelector(container);
		createCodeDisplay(container);
	}

	/**
	 * Creates the target selector
	 */
	private void createTargetSelector(Composite container)
	{
		GridData labelGridData = new GridData(SWT.LEFT, SWT.TOP, true, false);
		labelGridData.horizontalSpan = 3;
		Label selectTargetLabel = new Label(container, SWT.NONE);
		selectTargetLabel.setText(CodegenMessages.UIMLDocSelectionPageSelectTargetLabel);
		selectTargetLabel.setLayoutData(labelGridData);
		GridData targetsGridData = new GridData();
		targetsGridData.grabExcessHorizontalSpace = true;
		targetsGridData.horizontalAlignment = SWT.FILL;
		targetsGridData.verticalAlignment = SWT.CENTER;
		targetsGridData.horizontalSpan = 4;
		Composite targetSelectContainer = new Composite(container, SWT.NONE);
		// The four-column inner grid holds the combo and the Synchronize button side by side; the
		// combo grabs the spare width.
		targetSelectContainer.setLayout(new GridLayout(4, false));
		targetSelectContainer.setLayoutData(targetsGridData);
		GridData comboGridData = new GridData();
		comboGridData.grabExcessHorizontalSpace = true;
		comboGridData.horizontalAlignment = SWT.FILL;
		targets = new Combo(targetSelectContainer, SWT.READ_ONLY);
		targets.setLayoutData(comboGridData);
		// Every change of the combo text records the new target and enables the button.
		targets.addModifyListener(new targetListener());

		// create button

		viewCodeBtn = new Button(targetSelectContainer, SWT.RIGHT);
		viewCodeBtn.setText("Synchronize");
		// The button stays disabled until at least one target has been loaded or the user picks
		// one.
		viewCodeBtn.setEnabled(false);
		viewCodeBtn.addSelectionListener(synchronizeListener);
		// load targets
		try
		{
			Set targetSet = Codegen.getTargets();
			for (Iterator iter = targetSet.iterator(); iter.hasNext();)
			{
				targets.add((String) iter.next());
			}
			// With an empty target set, the combo stays empty and the button stays disabled.
			if (targets.getItemCount() > 0)
			{
				targets.select(0);
				targets.setEnabled(true);
				// Set explicitly so a sync works even if selecting programmatically raises no
				// modify event.
				selectedCodeTarget = targets.getText();

				viewCodeBtn.setEnabled(true);
			}
		} catch (Exception ex)
		{
			// add one item to combo box to display error
			targets.add("Could not load targets");
			// On a load failure, the combo shows one message entry and is disabled; the button was
			// disabled above, so no sync can start.
			targets.select(0);
			targets.setEnabled(false);
		}
	}

	private class targetListener implements ModifyListener
	{

		public void modifyText(ModifyEvent event)
		{
			// For a read-only combo the text is always one of the listed targets.
			selectedCodeTarget = targets.getText();
			viewCodeBtn.setEnabled(true);
		}
	}

	/**
	 * Creates the code display
	 */
	private void createCodeDisplay(Composite container)
	{
		// The folder fills and grabs both directions, so the code tabs take all the space the
		// container gives.
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		tabDisplay = new CTabFolder(container, SWT.NONE);
		tabDisplay.setLayoutData(gridData);
	}

	/**
	 * Populates the code display
	 */
	private void populateCodeDisplay(String target)
	{
		try
		{
			CTabItem[] tabItems = tabDisplay.getItems();

			// Each tab's control is disposed along with its item, so old Text widgets do not pile
			// up inside the folder across syncs.
			for (int i = 0; i < tabItems.length; i++)
			{
				CTabItem currentItem = tabItems[i];
				if (currentItem.getControl() != null)
					currentItem.getControl().dispose();
				currentItem.dispose();
			}

			// Every sync gets a new temporary directory, so files from an earlier target never
			// show up in a later listing.
			File destinationFolder = FileUtil.makeTemporaryDirectory(true);

			// generate code into tmp folder
			generateCode(destinationFolder);

			// display code
			displayCodeFiles(destinationFolder);
		} catch(CodegenUIException ce) 
		{
			// The dialog is posted to the UI thread asynchronously; the exception's status
			// supplies the details shown.
			Display.getDefault().asyncExec(new Runnable()
			{

				public void run() 
				{
					ErrorDialog.openError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), 
						Messages.CodeView_ErrDialogTitle,
							Messages.CodeView_ErrDialogMsg, ce.getStatus());
					
				}
			});
		} catch (Exception e)
		{
			// Other failures, such as I/O or interruption, leave the tab folder empty and are only
			// logged.
			SoltanoLogger.error("com.soltano.codegen", e.getMessage(), e);
		}

	}

	/**
	 * Shows each viewable file of the given directory in its own tab;
	 * subfolders are ignored.
	 */
	private void displayCodeFiles(File directory) throws IOException
	{

		File[] files = directory.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			File file = files[i];
			// Only regular files directly inside the folder get tabs; nothing inside subfolders is
			// shown.
			if (!file.isDirectory() && fileIsViewable(file))
			{
				displayFileContent(file);
			}
		}
	}

	private void displayFileContent(File file) throws IOException
	{
		String filename = file.getName();
		// Each tab has a close button; the Text is created as a child of the folder itself, as
		// CTabItem controls must be.
		CTabItem codeTabItem = new CTabItem(tabDisplay, SWT.CLOSE);
		codeTabItem.setText(filename);
		Text text = new Text(tabDisplay,
			SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		text.setEditable(false);
		String content = getFileContents(file);
		text.setText(content);
		codeTabItem.setControl(text);
		// The last file shown ends up as the selected tab.
		tabDisplay.setSelection(codeTabItem);
	}

	private boolean fileIsViewable(File file)
	{
			boolean validFile = true;
			String fileName = file.getName();
			int index = fileName.lastIndexOf(".");
			// Only an extension after a non-leading dot counts. For example, "logo.png" has its
			// dot at index 4, so ".png" is excluded. "Makefile" has index -1 and ".gif" has index
			// 0, so both stay viewable. The comparison is case-sensitive, so "A.PNG" is shown.
			if (index > 0)
			{
				String extension = fileName.substring(index);
				if (extension.equals(".jar")
					|| extension.equals(".txt")
					|| extension.equals(".gif")
					|| extension.equals(".png")
					|| extension.equals(".bmp"))
				{
					validFile = false;
				}
			}
		return validFile;
	}

	private void generateCode(File destinationFolder)
		throws ModelException, InterruptedException, CodegenUIException
	{
		if (targetEditor == null)
		{
			// The active editor is cached in the field, so later syncs do not look it up again.
			targetEditor = WorkbenchHelper.getInstance().getActiveEditor();
			if (targetEditor == null)
			{
			// With no editor at all, a status error is thrown, which populateCodeDisplay turns
			// into an error dialog.
			CodegenStatus status = new CodegenStatus(IStatus.ERROR, Messages.CodeView_ErrNullTargetEditor);
				throw new CodegenUIException(status);
			} 
		} 
		// The editor input must be an IUIMLEditorInput; its node identifier names the document to
		// generate.
		String docIdentifier = ((IUIMLEditorInput) targetEditor
			.getEditorInput()).getNodeIdentifier();
		// The job is given a list holding just this one document.
		ArrayList uimlNodes = new ArrayList();
		uimlNodes.add(docIdentifier);
		AgentFactory factory = AgentFactory.getInstance();
		String agentName = factory.getDefaultAgent();
		try
		{
			AbstractAgent agent = factory.createInstance(agentName);
			// The project path and the source root both point at the temporary folder, which is
			// the folder displayCodeFiles later lists.
			agent.setProjectPath(destinationFolder);
			// A relative path, so it resolves against the process's working directory.
			agent.setLibraryDirectory(new File("lib"));
			agent.setRootSrc(destinationFolder);
			String jobName = "Generating " + selectedCodeTarget;
			CodeGenerationJob cgJob = new CodeGenerationJob(jobName,
				selectedCodeTarget, uimlNodes, destinationFolder, agent);
			// The job gets the target chosen in the combo, the document list, the output folder
			// and the configured agent.
			JobRunner.runJob(cgJob);
		} catch (ProjectAgentException e)
		{
			// Rewrapping keeps the agent's status, so the failure reaches the error dialog instead
			// of only the log.
			throw new CodegenUIException(e.getStatus());
		} 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus()
	{
	}

	private String getFileContents(File file) throws IOException
	{
		StringBuffer codeBuf = new StringBuffer();
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line = null;
		try
		{
			while ((line = br.readLine()) != null)
			{
				// Each line is rejoined with "\n", so the original line endings become "\n" and
				// the text always ends with one.
				codeBuf.append(line).append("\n");
			}
		} finally
		{
			// The reader is closed in finally, so it is released even when a read fails.
			br.close();
		}
		return codeBuf.toString();
	}

	/**
	 * Called by the action delegate on open and whenever another editor becomes active; this
	 * overrides the cached fallback editor.
	 */
	public void setTargetEditor(IEditorPart targetEditor)
	{
		this.targetEditor = targetEditor;
	}
}
