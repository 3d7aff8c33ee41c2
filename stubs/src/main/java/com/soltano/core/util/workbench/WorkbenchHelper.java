/*
 * Stands in for the Soltano designer's workbench utilities (com.soltano.core), which cannot be had.
 */
package com.soltano.core.util.workbench;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLProject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Answers from the Eclipse workspace and workbench: the current project, its master UIML
 * document, its scripts folder, the active editor. Without a running workbench it answers from
 * the workspace alone.
 */
public class WorkbenchHelper {

	/** The folder of a project that holds its behaviours (.rapid files) */
	public static final String SCRIPTS_FOLDER = "scripts";

	private static WorkbenchHelper instance;

	private final ECoreHelper ecoreHelper = new ECoreHelper();
	private final DocHelper docHelper = new DocHelper();

	/** The documents read, and the modification stamps of their files: one model per document, as in the designer */
	private final Map<IFile, UIMLDocument> documents = new HashMap<IFile, UIMLDocument>();
	private final Map<IFile, Long> stamps = new HashMap<IFile, Long>();

	public static synchronized WorkbenchHelper getInstance() {
		if (instance == null) {
			instance = new WorkbenchHelper();
		}
		return instance;
	}

	public ECoreHelper getECoreHelper() {
		return ecoreHelper;
	}

	public DocHelper getDocHelper() {
		return docHelper;
	}

	/**
	 * @return the value computed on the UI thread, or null when no workbench runs
	 */
	private <T> T ui(Supplier<T> supplier) {
		if (!PlatformUI.isWorkbenchRunning()) {
			return null;
		}
		Display display = PlatformUI.getWorkbench().getDisplay();
		if (display.getThread() == Thread.currentThread()) {
			return supplier.get();
		}
		List<T> result = new ArrayList<T>(1);
		display.syncExec(() -> result.add(supplier.get()));
		return result.get(0);
	}

	/**
	 * @return the active workbench window, else the first one, or null (call on the UI thread)
	 */
	private IWorkbenchWindow getWindow() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if (window == null && workbench.getWorkbenchWindowCount() > 0) {
			window = workbench.getWorkbenchWindows()[0];
		}
		return window;
	}

	/**
	 * @return the active editor of the workbench, or null
	 */
	public IEditorPart getActiveEditor() {
		return ui(() -> {
			IWorkbenchWindow window = getWindow();
			IWorkbenchPage page = window == null ? null : window.getActivePage();
			return page == null ? null : page.getActiveEditor();
		});
	}

	/**
	 * @return the project of the active editor's file, else the project of the selected resource,
	 *         else the only open project of the workspace, or null
	 */
	public IProject getCurrentProject() {
		IEditorPart editor = getActiveEditor();
		IFile file = editor == null ? null : Adapters.adapt(editor.getEditorInput(), IFile.class);
		if (file != null) {
			return file.getProject();
		}
		ISelection selection = ui(() -> {
			IWorkbenchWindow window = getWindow();
			return window == null ? null : window.getSelectionService().getSelection();
		});
		if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
			IResource resource = Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IResource.class);
			if (resource != null && resource.getProject() != null) {
				return resource.getProject();
			}
		}
		try {
			IProject open = null;
			for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
				if (p.isOpen()) {
					if (open != null) {
						return null;
					}
					open = p;
				}
			}
			return open;
		} catch (IllegalStateException e) {
			// no workspace
			return null;
		}
	}

	/**
	 * @return the current project as a UIML project, or null
	 */
	public UIMLProject getCurrentUIMLProject() {
		IProject project = getCurrentProject();
		return project == null ? null : new UIMLProject(project);
	}

	/**
	 * @return the project's master document: its .uiml file named after the project, else its
	 *         .uiml file nearest to the project's root; null if it has none or it cannot be read
	 *         (the error is logged)
	 */
	public synchronized UIMLDocument getMasterDocument(IProject project) {
		if (project == null) {
			return null;
		}
		List<IFile> files = new ArrayList<IFile>();
		try {
			collectUIMLFiles(project, files);
		} catch (CoreException e) {
			SoltanoLogger.error("com.soltano.stubs", "Cannot list the files of " + project.getName(), e);
		}
		files.sort(Comparator.comparing((IFile f) -> !f.getName().equals(project.getName() + ".uiml"))
			.thenComparing(f -> f.getFullPath().segmentCount()).thenComparing(f -> f.getFullPath().toString()));
		if (files.isEmpty()) {
			return null;
		}
		IFile file = files.get(0);
		Long stamp = file.getModificationStamp();
		if (stamp.equals(stamps.get(file))) {
			return documents.get(file);
		}
		try {
			documents.put(file, UIMLDocument.read(file.getLocation().toFile(), new UIMLProject(project)));
			stamps.put(file, stamp);
			return documents.get(file);
		} catch (Exception e) {
			SoltanoLogger.error("com.soltano.stubs", e.getMessage(), e);
			return null;
		}
	}

	private void collectUIMLFiles(IContainer container, List<IFile> files) throws CoreException {
		for (IResource r : container.members()) {
			if (r instanceof IContainer) {
				collectUIMLFiles((IContainer) r, files);
			} else if ("uiml".equals(r.getFileExtension())) {
				files.add((IFile) r);
			}
		}
	}

	/**
	 * @return the project's scripts folder, which holds its behaviours (it may not exist)
	 */
	public IFolder getScriptsFolder(IProject project) {
		return project.getFolder(SCRIPTS_FOLDER);
	}
}
