package com.soltano.codegen.ui.wizard.page;

import com.soltano.codegen.CodegenBehavior;
import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.agent.AbstractAgentConfig;
import com.soltano.codegen.agent.AgentConfigListener;
import com.soltano.codegen.agent.AgentFactory;
import com.soltano.codegen.exceptions.CodegenException;
import com.soltano.codegen.exceptions.ProjectAgentException;
import com.soltano.codegen.ui.Activator;
import com.soltano.codegen.ui.preferences.PreferenceConstants;
import com.soltano.codegen.ui.wizard.page.provider.BehaviorContentProvider;
import com.soltano.codegen.ui.wizard.page.provider.BehaviorLabelProvider;
import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.dom.uiml.UIMLProject;
import com.soltano.ui.parts.WizardCheckboxTablePart;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page for picking behavior files, a code generator and the output project. The page is
 * revalidated whenever the table selection, the generator combo or the agent configuration
 * changes.
 */
public class BehaviorSelectionPage extends WizardPage
{
	// section names for the dialog settings
	private static final String S_SELECTED_PROJECT = "BehaviorSelectionPage_SelectedProject";
	/**
	 * Stores the selected behaviors as an array of workspace full paths, which initialize reads
	 * back.
	 */
	private static final String S_SELECTED_BEHAVIORS = "BehaviorSelectionPage_SelectedScreens";
	private static final String S_PROJECT_TYPE = "BehaviorSelectionPage_SelectedScreens";
	private static final String S_CODE_GENERATOR = "CodegenOptionsPage_CodeGenerator";
	private static final String S_OUTPUT_PATH = "CodegenOptionsPage_OutputPath";

	protected static final String SIMPLE_FOLDER = "Folder";

	//@formatter:off
	/**Whether the page was finished (0) or canceled (1)
	 * Used when deleting projects to determine whether some are unused.
	 */
	public static final int FINISHED = 0;
	/**
	 * Status values for deleteUnusedProjects: FINISHED keeps the current target project, CANCELED
	 * deletes every unused one.
	 */
	public static final int CANCELED = 1;
	//@formatter:on

	private BehaviorList behaviorList;

	// code generation combo
	private Combo codeGeneratorCombo;
	// last project used
	private IProject project;

	// informational label for displaying project info
	private Label projectInfoLabel;
	private Label projectInfoIcon;
	
	// the currently selected project
	private AbstractAgent projectAgent;
	private AbstractAgentConfig projectAgentConfig;
	private ImageDescriptor imgConfigured;
	private ImageDescriptor imgError;
	// radio button for choosing a new or existing project
	private Button newProjectButton;
	private Button existingProjectButton;
	private Button selectFolderButton;
	private Composite projectTypeComposite;
	private AgentFactory agentFactory;

	// listener on the code generator combo box
	private ModifyListener comboListener = new ModifyListener()
	{
		public void modifyText(ModifyEvent event)
		{
			// Keep the agent's current project path as the last output path, if there is an agent
			// and it has a path.
			if (projectAgent != null)
			{
				File path = projectAgent.getProjectPath();
				if (path != null)
				{
					lastOutputPath = path;
				}
			}
			// relayout the page so the changed contents are shown
			codeGeneratorCombo.getParent().getParent().layout(true, true);

			setPageComplete(validatePage());
		}
	};

	// listener on the agent configuration, whose Select Folder button sets the output path
	private AgentConfigListener configListener = new AgentConfigListener()
	{
		// Runs when the agent configuration changes, for example through its Select Folder button.
		// The agent is configured first so that getProjectPath returns the new path. The label
		// shows the path only when that path passes validateOutputPath.
		public void configChanged()
		{
			projectAgentConfig.configureAgent(projectAgent);
			outputPath = projectAgent.getProjectPath().toString();
			setProjectInfoLabel(validateOutputPath(outputPath) == null ? outputPath : null);
			setPageComplete(validatePage());
		}
	};

	/**
	 * Holds the list of projects created by this wizard.
	 * 
	 * We will need to delete them in the event that the wizard is canceled or they just don't end
	 * up being used.
	 */
	private LinkedList<AbstractAgent> newProjects;

	/** User's selected output directory */
	private String outputPath;
	/** Last output directory used */
	private File lastOutputPath;

	/**
	 * @see org.eclipse.jface.wizard.WizardPage#WizardPage(java.lang.String)
	 */
	public BehaviorSelectionPage(String pageName)
	{
		super(pageName);
		// Finish stays disabled until createControl has initialized and validated the page.
		setPageComplete(false);
		setTitle(Messages.BehaviorSelectionPage_Title);
		setDescription(Messages.BehaviorSelectionPage_Description);
	}

	/*
	 * (non-Javadoc) Method declared on IDialogPage.
	 */
	public void createControl(Composite parent)
	{
		// Needed before any dialog unit conversion on this page.
		initializeDialogUnits(parent);

		// create the composite to hold the widgets
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		composite.setFont(parent.getFont());

		// The groups must exist before initialize runs: it fills the table and the combo, and adds
		// agent buttons to projectTypeComposite.
		createBehaviorSelectionGroup(composite);
		createCodeGeneratorOptionsGroup(composite);
		createProjectInfoGroup(composite);
		try
		{
			initialize();
		}
		catch (CodegenException e)
		{
			// A failed initialization is logged and the page still opens; validatePage then blocks
			// Finish on whatever is missing.
			SoltanoLogger.log(new CodegenStatus(IStatus.ERROR,
				"Failed to initialize code generation wizard", e));
		}
		// The complete state comes from validation, but messages are cleared so the page does not
		// open with an error showing.
		setPageComplete(validatePage());
		// no error is shown when the page first opens
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
	}

	/**
	 * Create the project information group
	 * <ul>
	 * <li>Displays information regarding the current project. Used to ensure the users output path
	 * and project are legal.</li>
	 * <li>If everything is okay (output directory exists), then displays the project path and a
	 * notice that the project is configured.</li>
	 * <li>Otherwise, displays a notice that the project is not configured</li>
	 * <ul>
	 * 
	 * @param parent
	 */
	private void createProjectInfoGroup(Composite parent)
	{
		Group group = new Group(parent, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		group.setText(Messages.ScreenSelectionPage_ProjectInfo);

		ISharedImages sharedImages = PlatformUI.getWorkbench().getSharedImages();
		imgError = sharedImages.getImageDescriptor(ISharedImages.IMG_OBJS_ERROR_TSK);
		setImageDescriptor(imgError);
		imgConfigured = sharedImages.getImageDescriptor(ISharedImages.IMG_DEF_VIEW);
		setImageDescriptor(imgConfigured);

		projectInfoIcon = new Label(group, SWT.NONE);
		projectInfoIcon.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false));
		// Starts in the not-configured state until setProjectInfoLabel is given a valid path.
		projectInfoIcon.setImage(sharedImages.getImage(ISharedImages.IMG_OBJS_ERROR_TSK));

		projectInfoLabel = new Label(group, SWT.WRAP);
		projectInfoLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		projectInfoLabel.setText(Messages.ScreenSelectionPage_ErrorProjectNotConfigured);

	}

	/**
	 * A selection table where the behaviors may be selected.
	 * 
	 * @param parent
	 */
	private void createBehaviorSelectionGroup(Composite parent)
	{
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(2, false));
		comp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		behaviorList = new BehaviorList(Messages.BehaviorSelectionPage_SelectBehaviors);
		behaviorList.createControl(comp);
		TableViewer ourViewer = behaviorList.getTableViewer();

		// Define content and label providers for the behavior viewer.
		ourViewer.setContentProvider(new BehaviorContentProvider());
		ourViewer.setLabelProvider(new BehaviorLabelProvider());
		// No sorter, so rows keep the order the content provider returns.
		ourViewer.setSorter(null);
	}

	/**
	 * Creates the section with the output path and code generator selection.
	 * 
	 * @param parent
	 */
	private void createCodeGeneratorOptionsGroup(Composite parent)
	{
		Group group = new Group(parent, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		group.setText(Messages.BehaviorSelectionPage_CodeGenerationOptions);

		createCodeGeneratorSelectionGroup(group);
		createOutputPathGroup(group);
	}

	private void createOutputPathGroup(Group group)
	{
		Label label = new Label(group, SWT.NONE);
		label.setText(Messages.BehaviorSelectionPage_Project);

		Composite projectComposite = new Composite(group, SWT.NONE);
		projectComposite.setLayout(new GridLayout(2, false));
		projectComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Kept so that initializeProjectCombo can place the agent configuration's option buttons
		// here.
		projectTypeComposite = projectComposite;

	}

	private void createCodeGeneratorSelectionGroup(Composite parent)
	{
		new Label(parent, SWT.NONE).setText(Messages.BehaviorSelectionPage_CodeGenerator);
		// Read-only, so only listed generators can be chosen; selecting one fires comboListener.
		codeGeneratorCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
		codeGeneratorCombo.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		codeGeneratorCombo.addModifyListener(comboListener);
	}

	/**
	 * Initializes the page options.
	 * 
	 * Populates the table with the current project. Populates the code generator combo box with
	 * the behavior targets. Selects the last used code generator, or the default one from user
	 * preferences. Creates the project agent and sets the output path from it.
	 * 
	 * @throws CodegenException
	 */
	public void initialize() throws CodegenException
	{
		IDialogSettings settings = getDialogSettings();

		// create our list for saving references to the creating projects
		newProjects = new LinkedList<AbstractAgent>();

		IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace().getRoot();
		IProject currentProject = WorkbenchHelper.getInstance().getCurrentProject();
		// createControl catches this, logs it and leaves the page open.
		if (currentProject == null)
			throw new CodegenException(new CodegenStatus(IStatus.ERROR,
				"No project currently exists."));
		project = wsRoot.getProject(currentProject.getName());
		behaviorList.getTableViewer().setInput(project);
		String oldProject = settings.get(S_SELECTED_PROJECT);
		// The saved selection is restored only when the current UIML project id matches the one
		// saveSettings stored.
		if (getUIMLProject().getId().equals(oldProject))
		{
			String[] selectedPaths = settings.getArray(S_SELECTED_BEHAVIORS);
			List<IFile> selected = new ArrayList<IFile>();
			// A missing array, when nothing was saved, leaves the selection empty.
			for (int i = 0; selectedPaths != null && i < selectedPaths.length; i++)
				selected.add(wsRoot.getFile(new Path(selectedPaths[i])));
			behaviorList.setSelection(selected.toArray());
		}

		Set<String> codeBehaviors = CodegenBehavior.getBehaviorTargets();
		String[] items = new String[codeBehaviors.size()];
		codeBehaviors.toArray(items);
		codeGeneratorCombo.setItems(items);
		// The generator comes from the saved setting first, then from the PREVIEW_PLATFORM
		// preference. If that name is not in the list, nothing is selected, getCodeGenerator
		// returns "" and validation fails.
		String activeCodeGenerator = settings.get(S_CODE_GENERATOR);
		if (activeCodeGenerator == null)
		{
			IPreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
			activeCodeGenerator = preferenceStore.getString(PreferenceConstants.PREVIEW_PLATFORM);
		}
		int index = codeGeneratorCombo.indexOf(activeCodeGenerator);
		if (index != -1)
			codeGeneratorCombo.select(index);

		initializeProjectCombo(activeCodeGenerator, settings.get(S_PROJECT_TYPE));

		// projectAgent is not null here, because initializeProjectCombo throws when it could not
		// be created.
		outputPath = projectAgent.getProjectPath().toString();

		if (validateOutputPath(outputPath) == null)
			setProjectInfoLabel(outputPath);
		else
			setProjectInfoLabel(null);
	}

	/**
	 * Creates and initializes the project agent for the selected code generator.
	 */
	private void initializeProjectCombo(String codeGenName, String projectType)
		throws CodegenException
	{
		agentFactory = AgentFactory.getInstance();
		Set<String> agents = agentFactory.getAvailableAgents(codeGenName);
		String[] agentNames = new String[agents.size()];
		agents.toArray(agentNames);

		instantiateAgent(projectType, false);
		// If instantiateAgent failed, the field keeps its previous value, which is null on first
		// use.
		if (projectAgent == null)
			throw new CodegenException(new CodegenStatus(IStatus.ERROR,
				Messages.BehaviorSelectionPage_ErrorProjectNotCreated));
		try
		{
			projectAgent.initialize();
		}
		catch (ProjectAgentException e)
		{
			setErrorMessage(Messages.BehaviorSelectionPage_ErrorProjectNotInitialized);
			throw new CodegenException(new CodegenStatus(IStatus.ERROR,
				Messages.BehaviorSelectionPage_ErrorProjectNotInitialized, e));
		}
		// Marked used so deleteUnusedProjects never deletes the agent in use.
		projectAgent.setUsed(true);
		// Offer the agent configuration's options (Select Folder) and its remembered output path
		if (projectTypeComposite != null)
		{
			// Skipped when the controls have not been created.
			projectAgentConfig.createOptionButtons(projectTypeComposite);
		}
		// The listener is attached before the config reads saved settings, so any change it
		// reports while restoring updates the path and the label.
		projectAgentConfig.addListener(configListener);
		projectAgentConfig.initialize(getDialogSettings());

	}

	/**
	 * Updates the project information label to inform the user whether they have a valid output path
	 * or not.
	 * 
	 * @param output
	 */
	private void setProjectInfoLabel(String output)
	{
		// Null or empty means there is no valid path, so the error icon and the not-configured
		// text are shown.
		if (output == null || output.equals(""))
		{
			projectInfoLabel.setText(Messages.BehaviorSelectionPage_ErrorProjectNotConfigured);
			projectInfoIcon.setImage(PlatformUI.getWorkbench().getSharedImages()
				.getImage(ISharedImages.IMG_OBJS_ERROR_TSK));
		}
		else
		{
			projectInfoLabel.setText("Project will be created in " + output);
			projectInfoIcon.setImage(PlatformUI.getWorkbench().getSharedImages()
				.getImage(ISharedImages.IMG_DEF_VIEW));
		}
		// relayout so the new label text and icon are shown
		projectInfoLabel.getParent().getParent().layout();
	}

	/**
	 * Returns the code generator name user selected
	 * 
	 * @return String the selected code generator name
	 */
	public String getCodeGenerator()
	{
		int selection = codeGeneratorCombo.getSelectionIndex();
		// -1 means nothing is selected. The empty string returned is what validatePage treats as
		// no generator.
		if (selection == -1)
			return "";
		else
			return codeGeneratorCombo.getItem(selection);
	}

	/**
	 * Gets the list of selected behavior files from the table
	 * 
	 * @return List of behavior file paths
	 */
	public List<String> getBehaviors()
	{
		Object[] selectedBehaviors = behaviorList.getSelection();

		List<String> behaviors = new ArrayList<String>();
		for (Object o : selectedBehaviors)
		{
			// Every selected element is assumed to be an IResource. Only files are returned; other
			// resources such as folders are skipped.
			IResource resource = (IResource) o;
			if (resource instanceof IFile)
				behaviors.add(((IFile) resource).getFullPath().toString());
		}

		return behaviors;
	}

	/**
	 * Returns the output path of the project agent.
	 * @return String the output path, or an empty string if none is set
	 */
	public String getOutputPath()
	{
		// Never returns null, so callers and saveSettings get "" when no path is set.
		return outputPath == null ? "" : outputPath;
	}

	public AbstractAgent getProjectAgent()
	{
		return projectAgent;
	}

	/**
	 * Returns the current UIML project
	 * 
	 * @return UIMLProject
	 */
	public UIMLProject getUIMLProject()
	{
		// Read from WorkbenchHelper on every call, not from the project field.
		return WorkbenchHelper.getInstance().getCurrentUIMLProject();
	}

	/**
	 * Creates an instance of the default agent and its configuration
	 * 
	 * @param projectType
	 * @param adding whether the new agent is recorded as a project created by this wizard
	 * @return AbstractAgentConfig
	 */
	private AbstractAgentConfig instantiateAgent(String projectType, boolean adding)
	{
		AbstractAgentConfig config = null;
		AbstractAgent agent = null;
		if (agentFactory == null)
			agentFactory = AgentFactory.getInstance();
		// The factory's default agent is always the one created.
		String fullAgentName = agentFactory.getDefaultAgent();
		try
		{
			config = agentFactory.createConfigInstance(fullAgentName);
			agent = agentFactory.createInstance(fullAgentName);
			if (adding)
			{
				// Only agents recorded here are ever considered by deleteUnusedProjects.
				newProjects.add(agent);
			}
			// The fields change only when both instances were created. On CoreException the
			// previous agent and config are kept, and null is returned.
			projectAgent = agent;
			projectAgentConfig = config;
		}
		catch (CoreException e)
		{
			setErrorMessage(Messages.ScreenSelectionPage_ErrorProjectNotCreated);
		}
		return config;
	}

	/**
	 * Deletes new projects that were created by the wizard but not used by it. This is called
	 * whenever the wizard quits for any reason.
	 */
	public void deleteUnusedProjects(int status)
	{
		// Agents marked used are never deleted. On FINISHED, an unused agent is deleted only when
		// it has a path that differs from the current target's path; an agent with no path is
		// kept. On CANCELED, every unused agent is deleted.
		Iterator<AbstractAgent> i = newProjects.iterator();
		AbstractAgent agent;
		String agentPath, currentTarget;
		File currentPath;
		while (i.hasNext())
		{
			agent = i.next();
			// Need actual filesystem pointers or string path to see if this is the
			// project we should save
			currentPath = agent.getProjectPath();
			agentPath = null;
			if (currentPath != null)
				agentPath = currentPath.toString();

			currentTarget = null;
			// The target path is read on each pass, so it reflects the agent currently selected.
			if (projectAgent != null)
			{
				currentPath = projectAgent.getProjectPath();
				if (currentPath != null)
					currentTarget = currentPath.toString();
			}

			try
			{
				if (!agent.isUsed())
				{
					if (status == FINISHED)
					{
						// Only delete if it is not the current target project
						if (agentPath != null && !agentPath.equals(currentTarget))
							agent.delete();
					}
					else if (status == CANCELED)
					{
						agent.delete();
					}

				}
			}
			catch (ProjectAgentException e)
			{
				setErrorMessage("Could not delete the unused project " + agent.getProjectName());
				// One failed delete shows an error but does not stop the remaining deletions.
				continue;
			}
		}
	}

	/**
	 * Saves options specified in the last use of the wizard for a later retrieval in the next use
	 * of this wizard.
	 */
	public void saveSettings()
	{
		IDialogSettings settings = getDialogSettings();
		// The project id lets initialize restore the selection only for this same project.
		settings.put(S_SELECTED_PROJECT, getUIMLProject().getId());
		List<String> behaviors = getBehaviors();
		settings.put(S_SELECTED_BEHAVIORS, behaviors.toArray(new String[behaviors.size()]));
		settings.put(S_CODE_GENERATOR, getCodeGenerator());
		// getOutputPath never returns null, so an empty string is stored when no path is set.
		settings.put(S_OUTPUT_PATH, getOutputPath());

		// The agent config stores its own options in the same section, which it reads back in
		// initialize.
		projectAgentConfig.saveSettings(settings);
	}

	/**
	 * Checks the user configured information on this page. Guarantees that at least one behavior
	 * has been selected, that a code generator has been set, and that the output path is valid.
	 */
	protected boolean validatePage()
	{
		// Checks run in order and only the first failure's message is shown: behaviors, then
		// generator, then output path.
		if (getBehaviors().isEmpty())
		{
			setErrorMessage(Messages.BehaviorSelectionPage_ErrorAtLeastOneScreen);
			return false;
		}
		else if (getCodeGenerator().equals(""))
		{
			setErrorMessage(Messages.BehaviorSelectionPage_ErrorNoCodeGeneratorSelected);
			return false;
		}
		else
		{
			String outputMessage = validateOutputPath(getOutputPath());
			if (outputMessage != null)
			{
				setErrorMessage(outputMessage);
				return false;
			}
		}
		// Clears any earlier error once every check has passed.
		setErrorMessage(null);
		setMessage(null);
		return true;
	}

	/**
	 * Checks that the output path is an existing, writable directory. Returns an error message, or
	 * null if the path is valid.
	 */
	private String validateOutputPath(String outputPath)
	{
		if (outputPath == null)
			return Messages.BehaviorSelectionPage_ErrorOutputPathMustExist;

		// Checked in order: the path must exist, then be a directory, then be writable. The first
		// failure's message is returned.
		File file = new File(outputPath);
		if (!file.exists())
			return Messages.BehaviorSelectionPage_ErrorOutputPathMustExist;

		if (!file.isDirectory())
			return Messages.BehaviorSelectionPage_ErrorOutputPathMustBeDirectory;

		if (!file.canWrite())
			return Messages.BehaviorSelectionPage_ErrorOutputPathMustBeWriteable;
		return null;
	}

	class BehaviorList extends WizardCheckboxTablePart
	{
		public BehaviorList(String title)
		{
			super(title);
		}

		/**
		 * Called when the number of checked rows changes, so Finish follows the selection.
		 */
		@Override
		public void updateCounter(int number)
		{
			super.updateCounter(number);
			setPageComplete(validatePage());
		}
	}

}
