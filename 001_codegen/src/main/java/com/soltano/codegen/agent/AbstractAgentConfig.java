/*
 * Holds the output folder an agent writes to, lets the user pick it with a folder button, checks
 * that it is usable, and copies it onto an agent. Every way of setting the path, whether from the
 * dialog, from saved dialog settings in initialize or from a direct call, notifies the registered
 * listeners. configureAgent uses that one path as both project path and source root, and always
 * gives the agent a relative "lib" library folder and a required launch script.
 */
package com.soltano.codegen.agent;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractAgentConfig
{
  private static final String LIBRARY_DIR = "lib";
  private List<AgentConfigListener> listeners;
  private String outputPath;
  
  /**
   * Opens a directory chooser that starts at the current path. Cancelling returns null and leaves
   * the path unchanged; a chosen folder is trimmed and stored, which also fires listeners.
   */
  private SelectionListener selectFolderButtonListener = new SelectionAdapter()
  {
    public void widgetSelected(SelectionEvent event)
    {
			// Display.getCurrent() is only non-null on the UI thread, so this relies on running
			// from a widget event.
			Shell shell = Display.getCurrent().getActiveShell();
			
			DirectoryDialog dialog = new DirectoryDialog(shell, SWT.NONE);
		
			dialog.setFilterPath(getOutputPath());
			String selectedDir = dialog.open();
		
			if (selectedDir != null)
			{
			  selectedDir = selectedDir.trim();
			  setOutputPath(selectedDir);
			}
    }
  };

  
  public AbstractAgentConfig()
  {
    listeners = new LinkedList<AgentConfigListener>();
  }
  
  public void setOutputPath(String outputPath)
  {
    this.outputPath = outputPath;
    fireConfigChanged();
  }
  
  public String getOutputPath()
  {
    // Never returns null, so callers can call string methods on the result without a null check.
    return (outputPath == null) ? "" : outputPath;
  }
  
  public void createOptionButtons(Composite parent)
  {
    String buttonLabel = "Select Folder";
    Button button = new Button(parent, SWT.PUSH);
    button.setText(buttonLabel);
    button.addSelectionListener(selectFolderButtonListener);
  }
  
  public String getProjectInfoLabel()
  {
    // Returns null when no path is set, so callers must handle a missing label.
    String path = getOutputPath();
    if (!path.isEmpty())
    {
      return "The output path is set to \"" + path + "\"";
    }
    
    return null;
  }
  
  public String validate()
  {
    
    // Gives the message of the first check that fails, or null when the path is usable.
    String msg = validateOutputPath(getOutputPath());
    
    if (msg != null)
    {
      return msg;
    }
    
    return null;
  }

  public void configureAgent(AbstractAgent agent)
  {
    String path = getOutputPath();
    agent.setProjectPath(new File(path));
    agent.setRootSrc(new File(path));
    // The library folder stays relative, so AbstractAgent.getLibDirFull resolves it under the
    // project path; for example, a project path of /out gives /out/lib.
    agent.setLibraryDirectory(new File(LIBRARY_DIR));
    agent.setRequiresLaunchScript(true);
  }
  
	public void initialize(IDialogSettings settings)
  {
    // IDialogSettings.get returns null for a missing key, which getOutputPath then reports as an
    // empty path; this call also fires listeners.
    setOutputPath(settings.get(AgentPreferenceConstants.P_OUTPUT_PATH));
  }
  
  public void saveSettings(IDialogSettings settings)
  {
    settings.put(AgentPreferenceConstants.P_OUTPUT_PATH, getOutputPath());
  }
  
  /**
   * Checks run in order: exists, is a directory, is writable. A missing path therefore reports
   * "must exist" rather than "must be a directory".
   */
  private String validateOutputPath(String outputPath)
  {
    if (outputPath == null)
    {
      return "Output Path must exist.";
    }
    
    File path = new File(outputPath);
    if (!path.exists())
    {
      return "Output Path must exist.";
    }
    else if (!path.isDirectory())
    {
      return "Output Path must be a directory.";
    }
    else if (!path.canWrite())
    {
      return "Output Path must be writable.";
    }
    
    return null;
  }

  
  /**
	 * Register a new config listener.
	 * @param listener The listener to register
	 */
	public void addListener(AgentConfigListener listener)
	{
		listeners.add(listener);
	}
	
	protected void fireConfigChanged()
	{
	  // Listeners are told in the order they were added, and a listener added twice is told twice.
	  for (AgentConfigListener listener : listeners)
	  {
	    listener.configChanged();
	  }
	}
	
	/**
	 * Remove a config listener.
	 * @param listener The listener to remove
	 */
	public void removeListener(AgentConfigListener listener)
	{
		listeners.remove(listener);
	}
}
