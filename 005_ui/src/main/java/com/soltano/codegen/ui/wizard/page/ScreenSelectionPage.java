package com.soltano.codegen.ui.wizard.page;

import com.soltano.codegen.Codegen;
import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.agent.AbstractAgentConfig;
import com.soltano.codegen.agent.AgentConfigListener;
import com.soltano.codegen.agent.AgentFactory;
import com.soltano.codegen.exceptions.CodegenException;
import com.soltano.codegen.exceptions.ProjectAgentException;
import com.soltano.codegen.ui.Activator;
import com.soltano.codegen.ui.preferences.PreferenceConstants;
import com.soltano.codegen.ui.wizard.page.provider.ScreenContentProvider;
import com.soltano.codegen.ui.wizard.page.provider.ScreenLabelProvider;
import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Structure;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLProject;
import com.soltano.dom.uiml.exception.UIMLException;
import com.soltano.ui.parts.WizardCheckboxTablePart;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * The <code>ScreenSelectionPage</code> is mostly the UI for selecting screens.
 * It allows the user to choose which code generator and project type to use
 * (along with a few other options that depend on the project type).
 */
public class ScreenSelectionPage extends WizardPage implements AgentConfigListener {

	/**
	 * Key for getting the selected project from the dialog settings.
	 */
	private static final String SELECTED_PROJECT_KEY = "ScreenSelectionPage_SelectedProject";

	/**
	 * Key for getting the selected screens from the dialog settings.
	 */
	private static final String SELECTED_SCREENS_KEY = "ScreenSelectionPage_SelectedScreens";

	/**
	 * Key for getting the selected project type from the dialog settings.
	 */
	private static final String PROJECT_TYPE_KEY = "ScreenSelectionPage_SelectedScreens";

	/**
	 * Key for getting the selected code generator from the dialog settings.
	 */
	private static final String CODE_GENERATOR_KEY = "CodegenOptionsPage_CodeGenerator";

	/**
	 * Key for getting the output path from the dialog settings.
	 */
	private static final String OUTPUT_PATH_KEY = "CodegenOptionsPage_OutputPath";

	/**
	 * Basic Folder project type id to be used when nothing has been selected.
	 */
	protected static final String SIMPLE_FOLDER = "Folder";

	/** Code passed to deleteUnusedProjects when the wizard finished */
	public static final int FINISHED = 0;

	/** Code passed to deleteUnusedProjects when the wizard was canceled */
	public static final int CANCELED = 1;

	/**
	 * List of available screens (i.e. top level parts from project's
	 * structure).
	 */
	private ScreenList screenList;

	/**
	 * Code generator (i.e. target platform) selection. Has to interact with
	 * project combo
	 */
	private Combo codeGeneratorCombo;

	/** Project type selection. */
	private Combo projectTypeCombo;

	/** Current IProject. */
	private IProject project;

	/** Link to the agent configuration page in the preferences window */
	private Link preferenceLink;

	/** Label showing configuration options for agent */
	private Label projectInfoLabel;

	/** Icon indicating if project agent is configured */
	private Label projectInfoIcon;

	/** Agent currently selected */
	private AbstractAgent projectAgent;

	/** Configuration for project agent currently selected */
	private AbstractAgentConfig projectAgentConfig;

	/** List of possible project types */
	private Set<String> projectTypes;

	/** Image descriptor for valid configuration */
	private ImageDescriptor imgConfigured;

	/** Image descriptor for invalid configuration */
	private ImageDescriptor imgError;

	/** Composite holding the option buttons of the current project type */
	private Composite projectTypeComposite;

	/** Agent factory */
	private AgentFactory agentFactory;

	private LinkedList<AbstractAgent> newProjects;

	/**
	 * Listener for the code generator combo whenever the user affects it in
	 * any way.
	 */
	private ModifyListener comboListener = new ModifyListener() {
		public void modifyText(final ModifyEvent modifyEvent) {
			// The project type list is rebuilt first, which clears projectAgent and
			// projectAgentConfig. Until a new agent is instantiated, validatePage reports the
			// project as not created.
			updateCodeGeneratorProjectTypeCombo();
			updateCodeGeneratorOptionsLink();
			// Combo contents and link visibility change widget sizes inside nested composites, so
			// the page composite is laid out with changed and all set to true.
			codeGeneratorCombo.getParent().getParent().layout(true, true);
			setPageComplete(validatePage());
		}
	};

	/**
	 * Listener for project combo whenever an option is selected.
	 */
	private ModifyListener projectComboListener = new ModifyListener() {
		public void modifyText(ModifyEvent modifyEvent) {
			// Get new project type
			int index = projectTypeCombo.getSelectionIndex();
			// The index is -1 after updateCodeGeneratorProjectTypeCombo empties the combo; then no
			// agent is created and only validation runs.
			if (index > -1) {
				String key = projectTypeCombo.getItem(index);
				// The parent must be read before dispose, because SWT throws on getParent of a
				// disposed widget.
				Composite group = projectTypeComposite.getParent();
				// The new agent has to exist before createOptionsSelectionGroup, which asks
				// projectAgentConfig for its option buttons. Passing false keeps this agent out of
				// newProjects, so deleteUnusedProjects never considers it.
				instantiateAgent(key, false);

				// Manage projectAgentConfig
				projectTypeComposite.dispose();
				createOptionsSelectionGroup(group);
				updateProjectInfoLabel();
				group.layout();
			}

			setPageComplete(validatePage());
		}
	};

	/**
	 * Listener to open code generator options page on the preferences window.
	 */
	private SelectionListener linkListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent selectionEvent) {
			Shell parentShell = getShell();
			String generator = getCodeGenerator();
			// The link is shown only when updateCodeGeneratorOptionsLink found a non-null id for
			// this generator.
			String id = Codegen.getPreferencePageId(generator);
			PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(
					parentShell, id, new String[] { id }, null);
			dialog.open();
		}
	};

	/**
	 * Constructor for <code>ScreenSelectionPage</code>.
	 * 
	 * @param pageName
	 *            the name of the page.
	 */
	public ScreenSelectionPage(String pageName) {
		super(pageName);
		// Starting incomplete keeps Next and Finish disabled until validatePage passes.
		setPageComplete(false);
		setTitle(Messages.ScreenSelectionPage_Title);
		setDescription(Messages.ScreenSelectionPage_Description);
	}

	/**
	 * @see WizardPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		// Standard create control
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		composite.setLayout(gridLayout);
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);
		composite.setFont(parent.getFont());
		// The groups are stacked in this order by the one-column grid. They must exist before
		// initialize, which fills the combos and replaces projectTypeComposite.
		createScreenSelectionGroup(composite);
		createCodeGeneratorOptionsGroup(composite);
		createProjectInfoGroup(composite);
		try {
			// A failed initialize is only logged, so setControl is still reached and the page can
			// be shown. projectAgentConfig may then be null, which validatePage handles.
			initialize();
		} catch (CodegenException e) {
			SoltanoLogger.log(new CodegenStatus(IStatus.ERROR,
					"Failed to initialize code generation wizard", e));
		}

		boolean validPage = validatePage();
		setPageComplete(validPage);
		// This clears any message set by validatePage or initialize, so the first display shows no
		// error. Page completion still reflects the validation result.
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
	}

	/**
	 * Create a group to display project info.
	 * 
	 * @param parent
	 *            {@link Composite} parent.
	 */
	private void createProjectInfoGroup(Composite parent) {
		Group projectInfoGroup = new Group(parent, SWT.NONE);
		projectInfoGroup.setLayout(new GridLayout(2, false));
		projectInfoGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		projectInfoGroup.setText(Messages.ScreenSelectionPage_ProjectInfo);

		// Create icons
		ISharedImages sharedImages = PlatformUI.getWorkbench()
				.getSharedImages();
		imgError = sharedImages.getImageDescriptor(ISharedImages.IMG_OBJS_ERROR_TSK);
		setImageDescriptor(imgError);
		imgConfigured = sharedImages.getImageDescriptor(ISharedImages.IMG_DEF_VIEW);
		setImageDescriptor(imgConfigured);

		// Create label
		projectInfoIcon = new Label(projectInfoGroup, SWT.NONE);
		projectInfoIcon.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false));
		// This shows the not-configured state until updateProjectInfoLabel runs.
		projectInfoIcon.setImage(sharedImages.getImage(ISharedImages.IMG_OBJS_ERROR_TSK)); // Default image

		projectInfoLabel = new Label(projectInfoGroup, SWT.WRAP);
		projectInfoLabel.setLayoutData(new GridData(GridData.FILL_BOTH));
		projectInfoLabel.setText(Messages.ScreenSelectionPage_ErrorProjectNotConfigured);
	}

	/**
	 * Creates the screen selection group (list of available screens)
	 * properties.
	 * 
	 * @param composite
	 *            the parent composite.
	 */
	private void createScreenSelectionGroup(Composite composite) {
		Composite container = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		container.setLayout(layout);
		container
				.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		screenList = new ScreenList(Messages.ScreenSelectionPage_SelectScreens);
		screenList.createControl(container);
		TableViewer viewer = screenList.getTableViewer();
		viewer.setContentProvider(new ScreenContentProvider());
		viewer.setLabelProvider(new ScreenLabelProvider());
		// With no sorter, screens keep the order given by the content provider.
		viewer.setSorter(null);
	}

	/**
	 * Create the code generator selection group (code generator, project type,
	 * etc.).
	 * 
	 * @param composite
	 *            the parent composite.
	 */
	private void createCodeGeneratorOptionsGroup(Composite composite) {
		Group codegenGroup = new Group(composite, SWT.NONE);
		codegenGroup.setLayout(new GridLayout(2, false));
		codegenGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		codegenGroup.setText(Messages.ScreenSelectionPage_CodeGeneratorOptions);
		createCodeGeneratorSelectionGroup(codegenGroup);
		createProjectTypeSelectionGroup(codegenGroup);
		createOutputPathGroup(codegenGroup);
		createCodeGeneratorOptionsLink(codegenGroup);
	}

	/**
	 * Create group for string option configuration (Output Path).
	 * 
	 * @param codegenGroup
	 *            {@link Group}.
	 */
	private void createOutputPathGroup(Group codegenGroup) {
		// Create label
		Label label = new Label(codegenGroup, SWT.NONE);
		label.setText(Messages.ScreenSelectionPage_Project);

		// Create composite containing output path configuration options
		Composite group = new Composite(codegenGroup, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(group);
		GridDataFactory.fillDefaults().applyTo(group);

		// At this point projectAgentConfig is still null, so this is an empty placeholder that
		// initializeProjectCombo later disposes and rebuilds.
		createOptionsSelectionGroup(group);
	}

	/**
	 * Creates the code generator selection properties.
	 * 
	 * @param composite
	 *            the parent composite.
	 */
	private void createCodeGeneratorSelectionGroup(Composite composite) {
		/* Code generator */
		Label label = new Label(composite, SWT.NONE);
		label.setText(Messages.ScreenSelectionPage_CodeGenerator);
		codeGeneratorCombo = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
		codeGeneratorCombo.setLayoutData(new GridData(SWT.FILL, SWT.NULL, true,
				false));
		codeGeneratorCombo.addModifyListener(comboListener);
	}

	/**
	 * Creates the project type selection properties.
	 * 
	 * @param composite
	 *            the parent composite.
	 */
	private void createProjectTypeSelectionGroup(Composite composite) {
		Label label;
		/* Project type */
		label = new Label(composite, SWT.NONE);
		label.setText(Messages.ScreenSelectionPage_ProjectType);
		projectTypeCombo = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
		projectTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.NULL, true,
				false));
		projectTypeCombo.addModifyListener(projectComboListener);
	}

	/**
	 * Create group for options about a project.
	 * 
	 * @param group
	 *            the parent composite.
	 */
	private void createOptionsSelectionGroup(Composite group) {
		Composite optionsGroup = new Composite(group, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(optionsGroup);

		RowLayout layout = new RowLayout();
		// A zero left margin lines the option buttons up with the other controls in the column.
		layout.marginLeft = 0;
		optionsGroup.setLayout(layout);

		// Get configuration
		AbstractAgentConfig config = projectAgentConfig;
		if (config != null) {
			config.createOptionButtons(optionsGroup);
		}

		// projectTypeComposite always refers to the current options composite; callers dispose it
		// and call this method to replace it.
		projectTypeComposite = optionsGroup;
	}

	/**
	 * Creates the code generator options link.
	 * 
	 * @param composite
	 *            the parent composite.
	 */
	private void createCodeGeneratorOptionsLink(Composite composite) {
		preferenceLink = new Link(composite, SWT.NONE);
		GridData data = new GridData(SWT.END, SWT.FILL, true, true);
		data.horizontalSpan = 2;
		preferenceLink.setLayoutData(data);
		preferenceLink.setText("<a>More Options...</a>");
		preferenceLink.addSelectionListener(linkListener);
	}

	private void updateCodeGeneratorOptionsLink() {
		String name = getCodeGenerator();
		String id = Codegen.getPreferencePageId(name);

		// The link is hidden when no preference page id exists for the selected generator.
		if (id == null) {
			preferenceLink.setVisible(false);
		} else {
			preferenceLink.setVisible(true);
		}
	}

	/**
	 * <p>
	 * Sets all the UI elements with the settings taken from the dialog
	 * settings.
	 * </p>
	 * <p>
	 * This method is called only the first time this <code>WizardPage</code> is
	 * invoked.
	 * </p>
	 * 
	 * @throws CodegenException
	 */
	public void initialize() throws CodegenException {
		IDialogSettings settings = getDialogSettings();

		// Initialize fields
		newProjects = new LinkedList<AbstractAgent>();

		// Get project
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		WorkbenchHelper helper = WorkbenchHelper.getInstance();
		IProject currentProject = helper.getCurrentProject();
		// Throwing here leaves both combos empty; createControl logs the failure and the page
		// stays incomplete.
		if (currentProject == null) {
			CodegenStatus status = new CodegenStatus(IStatus.ERROR,
					"No project currently exists.");
			throw new CodegenException(status);
		}
		String projectName = currentProject.getName();
		// The project is resolved by name through the workspace root.
		project = root.getProject(projectName);

		/* Initialize screen list */
		TableViewer viewer = screenList.getTableViewer();
		viewer.setInput(project);

		// Get selected screens from last generation
		String lastSelected = settings.get(SELECTED_PROJECT_KEY);
		UIMLProject uimlProject = getUIMLProject();
		String projectId = uimlProject.getId();
		// Saved screen ids are reused only for the same UIML project as the last save. A null
		// saved value simply fails this check.
		if (projectId.equals(lastSelected)) {
			String[] selectedIds = settings.getArray(SELECTED_SCREENS_KEY);
			Structure structure = getStructure(uimlProject);

			if (selectedIds != null && structure != null) {
				// Retrieve parts from ids
				List<Part> items = new ArrayList<Part>();
				for (String id : selectedIds) {
					Part part = structure.getPart(id);
					// Ids of parts that no longer exist in the structure are dropped silently.
					if (part != null) {
						items.add(part);
					}
				}

				// Set selection on viewer
				screenList.setSelection(items.toArray());
			}
		}

		// Get list of available source code target platforms.
		Set availableGenerators = Codegen.getTargets();
		String[] generators = new String[availableGenerators.size()];
		availableGenerators.toArray(generators);
		codeGeneratorCombo.setItems(generators);

		/* Initialize code generator */
		String generator = settings.get(CODE_GENERATOR_KEY);
		// With no saved generator, the preview platform preference is used. An unset preference
		// yields an empty string, so indexOf finds nothing and no generator is selected.
		if (generator == null) {
			// Get preferences store
			Activator plugin = Activator.getDefault();
			IPreferenceStore store = plugin.getPreferenceStore();
			generator = store.getString(PreferenceConstants.PREVIEW_PLATFORM);
		}
		int index = codeGeneratorCombo.indexOf(generator);
		if (index != -1) {
			codeGeneratorCombo.select(index);
		}
		updateCodeGeneratorOptionsLink();

		/* Initialize project type */
		String type = settings.get(PROJECT_TYPE_KEY);
		initializeProjectCombo(generator, type);

		// Initialize project
		projectAgentConfig.initialize(settings);
		updateProjectInfoLabel();
	}

	/**
	 * Initialize selectable values of project combo box.
	 * 
	 * @param generator
	 *            selected code generator.
	 * @param type
	 *            project type from settings.
	 */
	private void initializeProjectCombo(String generator, String type) throws CodegenException {
		// Get possible combo values
		agentFactory = AgentFactory.getInstance();
		Set availableAgents = agentFactory.getAvailableAgents(generator);
		String[] types = new String[availableAgents.size()];
		availableAgents.toArray(types);
		projectTypeCombo.setItems(types);

		// Validate type
		if (type == null || !availableAgents.contains(type)) {
			if ((generator.equals("JSP Thin Client")
					|| generator.equals("HTML")) && availableAgents.contains("WAR File")) {
				type = "WAR File";
			} else {
				type = SIMPLE_FOLDER;
			}
		}

		// Select project type
		int index = projectTypeCombo.indexOf(type);
		if (index != -1) {
			projectTypeCombo.select(index);
		}

		// A null result means the factory threw CoreException, and the error message is already
		// set.
		if (instantiateAgent(type, false) == null) {
			throw new CodegenException(new CodegenStatus(IStatus.ERROR,
					Messages.ScreenSelectionPage_ErrorProjectNotCreated));
		}
		try {
			// If initialize throws, projectAgent stays assigned but is never marked used.
			projectAgent.initialize();
		} catch (ProjectAgentException e) {
			setErrorMessage(Messages.ScreenSelectionPage_ErrorProjectNotInitialized);
			throw new CodegenException(new CodegenStatus(IStatus.ERROR,
					Messages.ScreenSelectionPage_ErrorProjectNotInitialized, e));
		}

		// Initialize agent used
		projectAgent.setUsed(true);

		// Manage projectAgentConfig
		Composite group = projectTypeComposite.getParent();
		projectTypeComposite.dispose();
		createOptionsSelectionGroup(group);
	}

	private void updateProjectInfoLabel() {
		// A null info label means the agent is not configured yet, so the error icon and text are
		// shown.
		String label = projectAgentConfig.getProjectInfoLabel();
		if (label == null) {
			projectInfoLabel.setText(Messages.ScreenSelectionPage_ErrorProjectNotConfigured);
			projectInfoIcon.setImage(PlatformUI.getWorkbench().getSharedImages()
					.getImage(ISharedImages.IMG_OBJS_ERROR_TSK));
		} else {
			projectInfoLabel.setText(label);
			projectInfoIcon.setImage(PlatformUI.getWorkbench().getSharedImages()
					.getImage(ISharedImages.IMG_DEF_VIEW));
		}

		// Text length changes the height of the wrapped label, so the enclosing composite is laid
		// out again.
		Composite parent = projectInfoLabel.getParent().getParent();
		parent.layout();
	}

	/**
	 * Gets the active structure of the current project's master document.
	 * 
	 * @param dataModel
	 *            the UIMLProject (not used).
	 * @return the project's structure or <code>null</code> if it could not be
	 *         loaded.
	 */
	private Structure getStructure(UIMLProject dataModel) {
		WorkbenchHelper helper = WorkbenchHelper.getInstance();
		UIMLDocument source = helper.getMasterDocument(project);
		Structure structure = null;
		try {
			structure = source.getUIML()
					.getActiveInterface().getActiveStructure();
		} catch (UIMLException e) {
			setErrorMessage(Messages.ScreenSelectionPage_ErrorProjectNotLoaded);
		}
		return structure;
	}

	/**
	 * Gets the code generator (e.g the name of the target platform) selected by
	 * the user.
	 * 
	 * @return the code generator.
	 */
	public String getCodeGenerator() {
		int index = codeGeneratorCombo.getSelectionIndex();
		// Returns "" when nothing is selected; validatePage treats "" as no generator chosen.
		if (index == -1) {
			return "";
		}
		return codeGeneratorCombo.getItem(index);
	}

	/**
	 * Gets the ids of the screens selected by the user.
	 * 
	 * @return the screen ids.
	 */
	public List<String> getScreens() {
		Object[] selection = screenList.getSelection();
		List<String> names = new ArrayList<String>();
		for (Object object : selection) {
			// The cast relies on the table holding Part elements, as initialize selects Parts in
			// it.
			Part part = (Part) object;
			names.add(part.getId());
		}
		return names;
	}

	/**
	 * Gets the output path selected by the user.
	 * 
	 * @return the output path.
	 */
	public String getOutputPath() {
		// Returns null while no agent config exists.
		String outputPath = null;
		if (projectAgentConfig != null) {
			outputPath = projectAgentConfig.getOutputPath();
		}
		return outputPath;
	}

	/**
	 * Gets the active project agent or <code>null</code> if no agents are
	 * available.
	 * 
	 * @return the project agent or <code>null</code>.
	 */
	public AbstractAgent getProjectAgent() {
		return projectAgent;
	}

	/**
	 * Gets the UIML project to generate code for.
	 * 
	 * @return the UIML project.
	 */
	public UIMLProject getUIMLProject() {
		WorkbenchHelper helper = WorkbenchHelper.getInstance();
		return helper.getCurrentUIMLProject();
	}

	/**
	 * Gets the project type selected by the user (e.g Folder, WAR File).
	 * 
	 * @return the project type.
	 */
	public String getProjectType() {
		int index = projectTypeCombo.getSelectionIndex();
		if (index == -1) {
			return "";
		}
		return projectTypeCombo.getItem(index);
	}

	/**
	 * Instantiates the agent and its configuration for the given project type.
	 * 
	 * @return the configuration or <code>null</code> if it could not be
	 *         created.
	 */
	private AbstractAgentConfig instantiateAgent(String projectType,
			boolean keepPreviousProjects) {
		// Detach listener to old configs
		if (projectAgentConfig != null) {
			projectAgentConfig.removeListener(this);
		}

		AbstractAgentConfig config = null;
		AbstractAgent agent = null;
		// The factory is fetched lazily because the project combo listener can call this method
		// before initializeProjectCombo sets it.
		if (agentFactory == null) {
			agentFactory = AgentFactory.getInstance();
		}
		try {
			config = agentFactory.createConfigInstance(projectType);
			agent = agentFactory.createInstance(projectType);
			if (keepPreviousProjects) {
				newProjects.add(agent);
			}

			projectAgent = agent;
			projectAgentConfig = config;

			projectAgentConfig.addListener(this);
			IDialogSettings settings = getDialogSettings();
			projectAgentConfig.initialize(settings);
		} catch (CoreException e) {
			setErrorMessage(Messages.ScreenSelectionPage_ErrorProjectNotCreated);
			return null;
		}
		return config;
	}

	/**
	 * Delete unused project agents.
	 * 
	 * @param code
	 *            of button pressed (one of CANCELED or FINISHED)
	 */
	public void deleteUnusedProjects(int code) {
		for (AbstractAgent agent : newProjects) {
			File path = agent.getProjectPath();
			String projectPath = null;
			if (path != null) {
				projectPath = path.toString();
			}

			// The selected agent's path is the same on every pass; it is recomputed inside the
			// loop.
			String selectedProjectPath = null;
			if (projectAgent != null) {
				path = projectAgent.getProjectPath();
				if (path != null) {
					selectedProjectPath = path.toString();
				}
			}

			try {
				if (!agent.isUsed()) {
					switch (code) {
					// On finish, an unused agent is deleted only if it has a path and that path
					// differs from the selected agent's path. This keeps a directory shared with
					// the selected agent, and agents with no path are kept.
					case FINISHED:
						if (projectPath != null
								&& !projectPath.equals(selectedProjectPath)) {
							agent.delete();
						}
						break;
					// On cancel, every unused agent is deleted. Any code other than FINISHED or
					// CANCELED deletes nothing.
					case CANCELED:
						agent.delete();
						break;
					}
				}
			} catch (ProjectAgentException e) {
				// A failed delete does not stop the loop; only the last failure's message stays
				// visible.
				String msg = "Could not delete the unused project ";
				setErrorMessage(msg + agent.getProjectName());
			}
		}
	}

	/**
	 * Stores the information entered by the user on the page in the dialog
	 * settings.
	 */
	public void saveSettings() {
		IDialogSettings settings = getDialogSettings();
		// Save selected project
		settings.put(SELECTED_PROJECT_KEY, getUIMLProject().getId());

		// Save selected options
		List<String> screens = getScreens();
		int size = screens.size();
		String[] names = new String[size];
		screens.toArray(names);
		settings.put(SELECTED_SCREENS_KEY, names);
		String generator = getCodeGenerator();
		settings.put(CODE_GENERATOR_KEY, generator);
		settings.put(PROJECT_TYPE_KEY, getProjectType());
		settings.put(OUTPUT_PATH_KEY, getOutputPath());

		projectAgentConfig.saveSettings(settings);
	}

	/**
	 * <p>
	 * Updates the project type combo box with the project types available for
	 * the selected code generator.
	 * </p>
	 */
	private void updateCodeGeneratorProjectTypeCombo() {
		// Retrieve selected target platform
		String generator = getCodeGenerator();

		// Reset project types
		projectTypes = new HashSet<String>();

		// Reset config and listener
		projectAgent = null;
		// The previous agent is cleared so it is never used with a different generator's project
		// types.
		projectAgentConfig = null;
		if (agentFactory == null) {
			agentFactory = AgentFactory.getInstance();
		}
		projectTypes = agentFactory.getAvailableAgents(generator);
		int size = projectTypes.size();
		// An empty set empties the combo, so getProjectType returns "" and validatePage stops at
		// the project type check.
		if (size > 0) {
			String[] types = new String[size];
			projectTypes.toArray(types);
			projectTypeCombo.setItems(types);

			// Set default project
			int defaultIndex;
			// The default is "WAR File" for "HTML" and "JSP Thin Client" and SIMPLE_FOLDER for the
			// others. Index 0 is used when the preferred type is missing.
			if (generator.equals("HTML") || generator.equals("JSP Thin Client")) {
				defaultIndex = projectTypeCombo
						.indexOf("WAR File");
			} else {
				defaultIndex = projectTypeCombo.indexOf(SIMPLE_FOLDER);
			}
			if (defaultIndex == -1) {
				defaultIndex = 0;
			}

			projectTypeCombo.select(defaultIndex);
		} else {
			projectTypeCombo.removeAll();
		}
	}

	/**
	 * <p>
	 * Returns whether the state of the <code>WizardPage</code> is valid or not
	 * by taking into account all the fields on the page.
	 * </p>
	 * <p>
	 * If there is any kind of problem with the effects of this page on the
	 * state of the wizard then <code>false</code> is returned.
	 * </p>
	 * 
	 * @return whether the state of the <code>WizardPage</code> is valid or not.
	 */
	protected boolean validatePage() {
		// Check screens
		List<String> screens = getScreens();
		// The checks run in a fixed order, and only the first failure's message is shown.
		if (screens.isEmpty()) {
			setErrorMessage(Messages.ScreenSelectionPage_ErrorAtLeastOneScreen);
			return false;
		}

		// Check code generator
		String generator = getCodeGenerator();
		if (generator.equals("")) {
			setErrorMessage(Messages.ScreenSelectionPage_ErrorNoCodeGeneratorSelected);
			return false;
		}

		// Check project type
		String type = getProjectType();
		if (type == null || type.isEmpty()) {
			setErrorMessage("A Project type must be selected.");
			return false;
		}

		// Check options for project type
		AbstractAgentConfig config = projectAgentConfig;
		// A missing config reports the project as not created. A non-null config is valid when
		// validate returns null.
		String message = config == null ? Messages.ScreenSelectionPage_ErrorProjectNotCreated : config.validate();
		if (message != null) {
			setErrorMessage(message);
			return false;
		}

		setErrorMessage(null);
		setMessage(null);
		return true; // Validation checks pass
	}

	/**
	 * Listens to changes in agent configuration and update the page
	 * accordingly.
	 */
	public void configChanged() {
		// The label is refreshed before validation so the icon matches the new configuration.
		updateProjectInfoLabel();
		boolean valid = validatePage();
		setPageComplete(valid);

		// Make sure configuration is applied to the currently selected agent
		if (projectAgent != null) {
			// configureAgent pushes the changed options into the current agent. It is guarded on
			// projectAgent because updateCodeGeneratorProjectTypeCombo clears projectAgent and
			// projectAgentConfig together, and instantiateAgent sets them together.
			projectAgentConfig.configureAgent(projectAgent);
		}
	}

	/**
	 * Recomputing page completion on every change in the checked count keeps Next and Finish tied
	 * to the screen selection.
	 */
	class ScreenList extends WizardCheckboxTablePart {

		public ScreenList(String name) {
			super(name);
		}

		/**
		 * @see com.soltano.ui.parts.WizardCheckboxTablePart#updateCounter(int)
		 */
		@Override
		public void updateCounter(int items) {
			super.updateCounter(items);
			ScreenSelectionPage.this.setPageComplete(ScreenSelectionPage.this.validatePage());
		}
	}
}
