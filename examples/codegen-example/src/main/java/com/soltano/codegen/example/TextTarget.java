package com.soltano.codegen.example;

import com.soltano.codegen.CodegenRequest;
import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.ResourceRegistry;
import com.soltano.codegen.RhinoAbstractTarget;
import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.scripting.ScriptLibrary;
import com.soltano.core.util.SoltanoLogger;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * An example code generation target. It writes each requested screen (its UIML concept tree) and each
 * behaviour its events invoke (the Rapid concept tree) as plain text, through the Rhino scripts of this
 * bundle. Registered as a Target, as a BehaviorTarget and as a TargetExtension of itself (plugin.xml).
 */
public class TextTarget extends RhinoAbstractTarget {

	/** The vocabulary base the screens are transformed to (shipped in the stubs bundle). */
	private static final String	VOCABULARY_BASE	= "Example_Text_1.0";

	/** The folder of this bundle that holds the target's own scripts. */
	private static final String	SCRIPT_ROOT		= "scripts";

	private ScriptLibrary		library;

	/**
	 * {@inheritDoc}
	 */
	public String getVocabularyBase() {
		return VOCABULARY_BASE;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean supportsPreview() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected synchronized ScriptLibrary getScriptLibrary() throws Exception {
		if (library == null) {
			library = new ScriptLibrary(FrameworkUtil.getBundle(getClass()), SCRIPT_ROOT);
		}
		return library;
	}

	/**
	 * Writes the screens or the behaviour files of the request, then copies the static resources
	 * registered by the target extensions.
	 */
	@Override
	protected void generateCodeInternal(CodegenRequest request, IProgressMonitor monitor) throws TargetException {
		try {
			new TextVisitor(getScriptLibrary(), request, monitor).generate(VOCABULARY_BASE);
			copyStaticResources(request.getOutputPath());
		} catch (TargetException e) {
			throw e;
		} catch (Exception e) {
			throw new TargetException(new CodegenStatus(IStatus.ERROR, e.toString(), e));
		}
	}

	/**
	 * Generates into the preview folder and opens the first screen's file in the IDE.
	 */
	@Override
	protected void previewInternal(CodegenRequest request, IProgressMonitor monitor) throws TargetException {
		generateCodeInternal(request, monitor);
		final File screenFile = new File(request.getOutputPath(), request.getScreenList().get(0) + TextVisitor.FILE_EXTENSION);
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					IDE.openEditorOnFileStore(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
							EFS.getLocalFileSystem().fromLocalFile(screenFile));
				} catch (PartInitException e) {
					SoltanoLogger.error(FrameworkUtil.getBundle(getClass()).getSymbolicName(), e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Copies every file under the resource roots of the target extensions to the output folder.
	 */
	private void copyStaticResources(File outputPath) throws IOException {
		for (Map.Entry<Bundle, String> root : extensionStaticResources.entrySet()) {
			Bundle bundle = root.getKey();
			String prefix = "/" + root.getValue() + "/";
			URL folder = FileLocator.toFileURL(bundle.getEntry(root.getValue()));
			ResourceRegistry registry = new ResourceRegistry(new File(folder.getPath()).getPath(), outputPath.getPath());
			Enumeration<URL> entries = bundle.findEntries(root.getValue(), "*", true);
			while (entries != null && entries.hasMoreElements()) {
				String path = entries.nextElement().getPath();
				if (!path.endsWith("/")) {
					registry.registerResource(path.substring(prefix.length()));
				}
			}
			registry.copyResources();
		}
	}
}
