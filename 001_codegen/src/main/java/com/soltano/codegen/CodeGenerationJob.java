/*
 * Runs code generation for one named target as a user-visible background job over the workbench's
 * current master UIML document. The constructor stores the target, screens, output folder and
 * agent, and looks up the document once from the current project. run() sends the work to
 * CodegenBehavior when the name is among the registered behavior targets, and to Codegen
 * otherwise. It then maps the outcome to the status the job returns. A failed document lookup is
 * only logged, so document can still be null when run() starts.
 */
package com.soltano.codegen;

import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.exceptions.CancelledException;
import com.soltano.codegen.exceptions.TargetException;
import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLProject;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * A job that generates GUI code asynchronously.
 *
 */
public class CodeGenerationJob extends Job {

	/*
	 * Target name
	 */
	private String				targetName;

	/*
	 * Output folder
	 */
	private File				outputFile;

	/*
	 * UIML Document
	 */
	private UIMLDocument		document;

	/*
	 * Set of screens to generate code for.
	 */
	private List<String>		screens;

	/*
	 * Agent to query project data.
	 */
	private AbstractAgent		agent;

	public CodeGenerationJob(String name, String target, List<String> screens, File file, AbstractAgent agent) {
		super(name);
		this.targetName = target;
		this.outputFile = file;
		this.screens = screens;
		this.agent = agent;
		// Marks the job as user-initiated so the platform shows its progress to the user.
		this.setUser(true);
		try {
			WorkbenchHelper workbench = WorkbenchHelper.getInstance();
			UIMLProject uimlProject = workbench.getCurrentUIMLProject();
			IProject project = workbench.getCurrentProject();

			// The document is set only when a UIML project is current; otherwise it stays null and
			// is passed on as null to generation.
			if (uimlProject != null) {
				document = workbench.getMasterDocument(project);
			}
		} catch (Exception e) {
			SoltanoLogger.error(CodegenActivator.PLUGIN_ID, Messages.CodeGenerationJob_ErrGenerateCodeFailed, e);
		}
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// Starts as CANCEL_STATUS, so a CancelledException or TargetException leaves the job
		// cancelled; only a completed generation reaches OK_STATUS.
		IStatus status = Status.CANCEL_STATUS;
		try {
			// a behavior target, as the Generate Web Service wizard hands on, generates through CodegenBehavior
			if (CodegenBehavior.getBehaviorTargets().contains(targetName)) {
				CodegenBehavior.generateCode(targetName, document, screens, outputFile, monitor, agent);
			} else {
				Codegen.generateCode(targetName, document, screens, outputFile, monitor, agent);
			}
			status = Status.OK_STATUS;
		} catch (CancelledException e) {
			// User canceled
			monitor.setTaskName(Messages.CodeGenerationJob_StatusCancelling);
		} catch (final TargetException te) {
			// Open error dialog
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					ErrorDialog.openError(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							Messages.Codegen_ErrDialogTitle,
							Messages.Codegen_ErrDialogMsg, te.getStatus());
				}
			});
			SoltanoLogger.error(CodegenActivator.PLUGIN_ID, Messages.CodeGenerationJob_ErrGenerateCodeFailed, te);
			te.printStackTrace();
		} catch (CoreException e) {
			SoltanoLogger.error(CodegenActivator.PLUGIN_ID, Messages.CodeGenerationJob_ErrGenerateCodeFailed, e);
			e.printStackTrace();
			// CoreException and any other exception turn into an ERROR status carrying the cause,
			// which the job framework then reports.
			status = new Status(IStatus.ERROR, CodegenActivator.PLUGIN_ID, Messages.CodeGenerationJob_ErrGenerateCodeFailed, e);
		} catch (Exception e) {
			SoltanoLogger.error(CodegenActivator.PLUGIN_ID, Messages.CodeGenerationJob_ErrGenerateCodeFailed, e);
			e.printStackTrace();
			status = new Status(IStatus.ERROR, CodegenActivator.PLUGIN_ID, Messages.CodeGenerationJob_ErrGenerateCodeFailed, e);
		}
		// Reached on every path that returns, including cancellation and handled errors.
		monitor.done();
		return status;
	}

}
