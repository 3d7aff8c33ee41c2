package com.soltano.codegen.ui.wizard;

import com.soltano.codegen.CodeGenerationJob;
import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.ui.Activator;
import com.soltano.codegen.ui.wizard.page.ScreenSelectionPage;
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
public class GenerateCodeWizard extends Wizard implements IExportWizard
{
	private static final String SCREEN_SELECTION_PAGE = "ScreenSelectionPage";
	private static final String DIALOG_SETTINGS_SECTION = "GenerateCodeWizardDialogSettings";

	/**
	 * Constructor
	 */
	public GenerateCodeWizard()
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
		this.setWindowTitle(Messages.GenerateCodeWizard_WindowTitle);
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
		addPage(new ScreenSelectionPage(SCREEN_SELECTION_PAGE));
	}

	/**
	 * Called when user clicks on the Finish button on the wizard. Creates the code generation job,
	 * and will eventually call the correct code generation classes.
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish()
	{
		ScreenSelectionPage screenPage = (ScreenSelectionPage) this.getPage(SCREEN_SELECTION_PAGE);

		// gather information from the pages
		String codeGenerator = screenPage.getCodeGenerator();
		UIMLProject uiml = screenPage.getUIMLProject();
		List<String> screens = screenPage.getScreens();
		String outputPath = screenPage.getOutputPath();
		AbstractAgent agent = screenPage.getProjectAgent();

		// The UIML project id is bound into the job prefix message to name the background job.
		String jobName = NLS.bind(Messages.GenerateCodeWizard_JobPrefix, uiml.getId());
		CodeGenerationJob job = new CodeGenerationJob(jobName, codeGenerator, screens, new File(
			outputPath), agent);
		// Unused projects are deleted and the options saved before the job is scheduled. The job
		// then runs after the wizard has closed.
		screenPage.deleteUnusedProjects(ScreenSelectionPage.FINISHED);
		screenPage.saveSettings();
		job.schedule();
		return true;
	}

	/**
	 * Handles the deleting of projects and cleanup that happens when the user cancels the wizard.
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#performCancel()
	 */
	public boolean performCancel()
	{
		ScreenSelectionPage screenPage = (ScreenSelectionPage) this.getPage(SCREEN_SELECTION_PAGE);
		// On cancel, every agent not marked used is deleted, whatever its path.
		screenPage.deleteUnusedProjects(ScreenSelectionPage.CANCELED);
		return true;
	}

}
