/*
 * Background job that previews the current UIML project for one target and a chosen list of
 * screens. run gets the current project and its master document, picks a delivery agent for the
 * target, and passes everything to Codegen.preview. Failures become error dialogs, opened on the
 * UI thread, plus a log entry. The status it returns depends on which exception, if any, was
 * caught.
 */
package com.soltano.codegen;

import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.agent.AgentFactory;
import com.soltano.codegen.exceptions.CancelledException;
import com.soltano.codegen.exceptions.TargetException;
import com.soltano.core.ui.dialogs.TextErrorDialog;
import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLProject;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class PreviewJob extends Job {
    private String targetName;
    
    private List<String> screens;
    
    /**
     * @param name
     */
    public PreviewJob(
                      String name,
                      String targetName,
                      String... screens)
    {
        // setUser(true) marks the job as started by the user, so the platform shows its progress.
        super(name);
        this.targetName = targetName;
        // Arrays.asList gives a fixed-size list backed by the varargs array; with no screens
        // passed it is empty.
        this.screens = Arrays.asList(screens);
        setUser(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IStatus run(IProgressMonitor monitor) {
        // Starts as the cancel status and stays so when a CancelledException or TargetException is
        // caught; only success or another exception replaces it.
        IStatus retval = Status.CANCEL_STATUS;
        
        try { 
            WorkbenchHelper wbHelper = WorkbenchHelper.getInstance();
            
            UIMLProject uimlProject = wbHelper.getCurrentUIMLProject();
            IProject project = wbHelper.getCurrentProject();

            // With no current UIML project nothing is previewed, yet the job still returns
            // OK_STATUS.
            if (uimlProject != null)
            {
                UIMLDocument doc = wbHelper.getMasterDocument(project);              

                String agentName = getDefaultAgent(targetName);

                AgentFactory factory = AgentFactory.getInstance();
                AbstractAgent agent = factory.createInstance(agentName);
                // Asks the agent to produce a launch script along with its output.
                agent.setRequiresLaunchScript(true);
                    
                Codegen.preview(targetName, doc, screens, monitor, agent);
            }

            retval = Status.OK_STATUS;

        } catch (CancelledException ce) {
            monitor.setTaskName(Messages.CodeGenerationJob_StatusCancelling);

        } catch (final TargetException ex) {
            IStatus status = ex.getStatus();
             // A detailed status gets a text dialog that shows its details string; any other
             // status gets the standard ErrorDialog.
             if (status instanceof DetailedCodegenStatus) {
                final DetailedCodegenStatus detailStatus = (DetailedCodegenStatus) status;
                // The job runs off the UI thread, so the dialog is queued with asyncExec on the
                // display thread.
                Display.getDefault().asyncExec(new Runnable() {
                    public void run()
                    { 
                        Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                        TextErrorDialog.openError(shell, Messages.PreviewJob_ErrDialogTitle, Messages.PreviewJob_ErrDialogMsg, detailStatus.getDetails(), ex.getStatus());
                    }
                });
            } else {
                Display.getDefault().asyncExec(new Runnable() {
                    public void run()
                    { 
                        Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                        ErrorDialog.openError(shell, Messages.PreviewJob_ErrDialogTitle, Messages.PreviewJob_ErrDialogMsg, ex.getStatus());
                    }
                });
            }
            SoltanoLogger.error("com.soltano.codegen", Messages.PreviewJob_ErrPreviewFailed0, ex);
            ex.printStackTrace();
            
        } catch (Exception e) {
            SoltanoLogger.error("com.soltano.codegen", Messages.PreviewJob_ErrPreviewFailed0, e);
            e.printStackTrace();
            // Unlike the two cases above, an unexpected exception becomes an ERROR status that the
            // job reports.
            retval = new Status(IStatus.ERROR, "com.soltano.codegen", Messages.PreviewJob_ErrPreviewFailed0, e);
        } 
        return retval;
  
    }
    
    /**
     * "HTML" or "JSP Thin Client" maps to the "WAR File" agent; any other name uses the factory's
     * default agent. A null targetName throws here, and run reports that as an error status.
     */
    private String getDefaultAgent(String targetName) {
        String agent = null;
        if (targetName.equals("HTML") || targetName.equals("JSP Thin Client")) {
            agent = "WAR File";
        } else {
            AgentFactory factory = AgentFactory.getInstance();
            agent = factory.getDefaultAgent();
        }
        return agent;
        
    }
}
