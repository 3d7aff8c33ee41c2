package com.soltano.codegen.ui.wizard;

import com.soltano.codegen.CodeGenerationJob;
import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.ui.Activator;
import com.soltano.codegen.ui.wizard.page.BehaviorSelectionPage;
import com.soltano.dom.uiml.UIMLProject;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Creates a custom wizard and instantiates the custom pages
 * 
 */
public class GenerateWebServiceWizard extends Wizard implements IExportWizard
{
	private static final String BEHAVIOR_SELECTION_PAGE = "BEHAVIOR_SELECTION_PAGE";
	private static final String DIALOG_SETTINGS_SECTION = "GenerateWebServiceWizardDialogSettings";

	/**
	 * Constructor
	 */
	public GenerateWebServiceWizard()
	{
		// set dialog settings that will be used to store wizard options between uses
		IDialogSettings settings = Activator.getDefault().getDialogSettings();
		// Reuse the section saved by earlier runs so the wizard opens with the last options; a new
		// empty section is added only the first time.
		IDialogSettings wizardSettings = settings.getSection(DIALOG_SETTINGS_SECTION);
		if (wizardSettings == null)
		{
			wizardSettings = settings.addNewSection(DIALOG_SETTINGS_SECTION);
		}
		// Pages read their settings through the wizard, so this must be set before addPages
		// creates them.
		this.setDialogSettings(wizardSettings);

		// set the windows title
		this.setWindowTitle(Messages.GenerateWebServiceWizard_WindowTitle);
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish()
	{
		BehaviorSelectionPage behaviorPage = (BehaviorSelectionPage) this
			.getPage(BEHAVIOR_SELECTION_PAGE);

		// gather information from the pages
		String codeGenerator = behaviorPage.getCodeGenerator();
		UIMLProject uiml = behaviorPage.getUIMLProject();
		List<String> behaviors = behaviorPage.getBehaviors();
		String outputPath = behaviorPage.getOutputPath();
		AbstractAgent agent = behaviorPage.getProjectAgent();

		// This shares the job prefix message with GenerateCodeWizard, so both jobs are named the
		// same way from the UIML project id.
		String jobName = NLS.bind(Messages.GenerateCodeWizard_JobPrefix, uiml.getId());
		CodeGenerationJob job = new CodeGenerationJob(jobName, codeGenerator, behaviors, new File(
			outputPath), agent);
		// Cleanup and saving happen before scheduling. The job is left to run in the background
		// after the wizard closes.
		behaviorPage.deleteUnusedProjects(BehaviorSelectionPage.FINISHED);
		behaviorPage.saveSettings();
		job.schedule();
		// return true to close the wizard
		return true;
	}

	/**
	 * The workbench calls this method to initialize the wizard
	 * 
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
	 *      org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection)
	{
	}

	/**
	 * Add the wizard pages
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages()
	{
		super.addPages();
		// The page name given here is the key performFinish and performCancel pass to getPage; a
		// different name there makes getPage return null.
		addPage(new BehaviorSelectionPage(BEHAVIOR_SELECTION_PAGE));
	}

	/**
	 * Handles the deleting of projects and cleanup that happens when the user cancels the wizard.
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#performCancel()
	 */
	public boolean performCancel()
	{
		BehaviorSelectionPage behaviorPage = (BehaviorSelectionPage) this
			.getPage(BEHAVIOR_SELECTION_PAGE);
		// On cancel, every agent not marked used is deleted, whatever its path.
		behaviorPage.deleteUnusedProjects(BehaviorSelectionPage.CANCELED);
		return true;
	}
}
