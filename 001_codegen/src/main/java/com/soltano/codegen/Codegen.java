package com.soltano.codegen;

import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.exceptions.CancelledException;
import com.soltano.codegen.exceptions.CodegenException;
import com.soltano.codegen.exceptions.UnsupportedTargetException;
import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.io.FileUtil;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.serializer.UIMLXMLSerializer;
import com.soltano.transform.engine.TransformEngine;
import com.soltano.transform.util.TransformUtils;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.osgi.framework.Bundle;

/**
 * Main API for code generation.<br>
 * It Uses information from extension point(s):
 *
 * <ul>
 * <li>Default Code generation targets that implement (com.soltano.codegen.Target)interface</li>
 * <li>Extension Code generation targets, Inherit from target(s) implementation specified in</li>
 * <li>Extension Behavior Code generation targets, that implement (com.soltano.codegen.BehaviorTarget) interface</li>
 * <ul>
 *
 */
public class Codegen extends AbstractCodegen {

	/**
	 * System property to enable the user to keep the UIML document generated when
	 * transforming the master document to the one of the target.
	 */
	public static final String		SYS_PROPERTY_KEEP_UIML		= "com.soltano.codegen.keep-uiml"; //$NON-NLS-1$

	// **************************************************************************
	// target characteristics
	// **************************************************************************

	// Extension point
	private static final String		CG_EXTENSION_POINT_ID		= "com.soltano.codegen.Target"; //$NON-NLS-1$

	// Extension point for target(s) extension(s).
	private static final String		CG_EXT_EXTENSION_POINT_ID	= "com.soltano.codegen.TargetExtension"; //$NON-NLS-1$

	// Name attribute of a target and used as key.
	private static final String		TARGET_NAME					= "display_name"; //$NON-NLS-1$

	// Target implementation.
	private static final String		TARGET_IMPL					= "target_implementation"; //$NON-NLS-1$

	// Options UI associated with this target.
	private static final String		TARGET_OPTIONS				= "options_ui"; //$NON-NLS-1$

	// Logger
	private static final Logger		log							= Logger.getLogger(Codegen.class.getName());

	// Transformation engine
	private static TransformEngine	transformEngine = null;

	/**
	 * Returns a Set containing the name of all installed code generation targets.
	 *
	 * @return the list of target names.
	 * @see ITarget
	 * @see Codegen#generateCode
	 */
	public static synchronized Set<String> getTargets() {
		// The sorted copy keeps callers from changing the key set of the cached map.
		Set<String> targets = getTargetMap(CG_EXTENSION_POINT_ID, TARGET_NAME).keySet();
		return new TreeSet<String>(targets);
	}

	/**
	 * Returns a Set containing the name of all installed code generation targets supporting preview.
	 *
	 * @return the list of target names.
	 * @see ITarget
	 * @see Codegen#generateCode
	 */
	public static synchronized Set<String> getTargetsSupportingPreview() {
		// Every target is instantiated and cached just to ask whether it supports preview. A
		// target that fails to load is logged and left out of the result.
		Set<String> targets = getTargets();
		Set<String> previewTargets = new TreeSet<String>();
		for (String targetName : targets) {
			ITarget tg;
			try {
				tg = getTarget(targetName);
				if (tg.supportsPreview()) {
					previewTargets.add(targetName);
				}
			} catch (Exception e) {
				SoltanoLogger.error(CodegenActivator.PLUGIN_ID,
						NLS.bind(Messages.Codegen_ErrCantAccessExpectedPlugin_1, targetName),
						e);
			}
		}
		return previewTargets;
	}

	/**
	 * Generates code for a specific target. This method will look for a target class identified by the name parameter and
	 * ask for code generation with the specified future user interface filename and parameters in the specified file.
	 *
	 * @param target
	 *            The name of the target (see getTargets).
	 * @param document
	 *            The UIMLDocument to generate code from.
	 * @param files
	 *            The user interface filenames - window or menu - to generate (may be an empty String).
	 * @param path
	 *            the target output path.
	 * @param monitor
	 *            the Monitor to report progress to and from which to poll for cancellation.
	 * @param agent
	 *            The agent implementation for file and project access
	 *
	 * @throws CodegenException
	 *             if code generation failed.
	 * @throws UnsupportedTargetException
	 *             If the specified target does not exist.
	 * @see Codegen#getTargets
	 */
	public static synchronized void generateCode(String target, UIMLDocument document, List<String> files, File path, IProgressMonitor monitor, AbstractAgent agent)
		throws CodegenException, UnsupportedTargetException {

		ITarget tg = getTarget(target);
		if (tg == null) {
			CodegenStatus status = new CodegenStatus(IStatus.ERROR, target);
			throw new UnsupportedTargetException(status);
		}

		Codegen.TransformResult result = null;
		try {
			// Progress is split as 5 units to start, 50 for transformation and 45 for the target,
			// making up the 100 declared here.
			monitor.beginTask("", 100); //$NON-NLS-1$
			monitor.subTask(Messages.Codegen_StatusTranslatingVocabulary);
			monitor.worked(5);
			result = transformIfNeeded(document, tg, path, new SubProgressMonitor(monitor, 50));
			// Returning on cancel still runs the finally block, which closes any transformed copy.
			if (monitor.isCanceled()) return;
			monitor.subTask(Messages.Codegen_StatusInvokingTarget);
			SubProgressMonitor sub_monitor = new SubProgressMonitor(monitor, 45);
			try {
				File originPath = getDocumentOriginPath(document);
				String projectName= getProjectName(document);
				CodegenRequest request = new CodegenRequest(projectName, result.document, files, originPath, path, agent, false);
				// A CancelledException from the target is swallowed, so callers see a cancelled
				// run as a normal return.
				tg.generateCode(request, sub_monitor);
			} catch (CancelledException e) {
				// Fail silently; normal cancellation
			}
		} finally {
			// Only a transformed copy is closed; the caller's master document stays open.
			if (result != null) {
				result.removeTransformedDocument();
			}
			monitor.done();
		}
	}

	public static synchronized void preview(String target, UIMLDocument document, List<String> files, IProgressMonitor monitor, AbstractAgent agent)
		throws CodegenException, UnsupportedTargetException {
		ITarget tg = getTarget(target);

		if (tg == null) {
			CodegenStatus status = new CodegenStatus(IStatus.ERROR, target);
			throw new UnsupportedTargetException(status);
		}
		File projPathTmp = null;
		Codegen.TransformResult result = null;
		try {
			// Preview splits progress as 5 + 35 for transformation + 60 for the target = 100.
			monitor.beginTask("", 100); //$NON-NLS-1$
			monitor.subTask(Messages.Codegen_StatusTranslatingVocabulary);
			monitor.worked(5);
			File originalUipath = getDocumentOriginPath(document);
			// Preview writes into a fresh temporary directory instead of a user path. The agent's
			// project path and source root are both pointed at it before the target runs.
			projPathTmp = FileUtil.makeTemporaryDirectory(true);
			//set projPathTmp as project output path
			agent.setProjectPath(projPathTmp);
			//set lib path
			agent.setLibraryDirectory(new File("lib")); //$NON-NLS-1$

			//set project root path ex : projSRC
			agent.setRootSrc(projPathTmp);

			result = transformIfNeeded(document, tg, projPathTmp, new SubProgressMonitor(monitor, 35));
			if (monitor.isCanceled()) return;
			monitor.subTask(Messages.Codegen_StatusInvokingTarget);

			String projectName= getProjectName(document);
			SubProgressMonitor sub_monitor = new SubProgressMonitor(monitor, 60);
			// The origin is the real document folder while output goes to the temporary directory.
			// The last flag marks the request as a preview.
			CodegenRequest request = new CodegenRequest(projectName, result.document, files, originalUipath, projPathTmp, agent, true);
			tg.preview(request, sub_monitor);
		} finally {
			if (result != null) {
				result.removeTransformedDocument();
			}
			monitor.done();
		}
	}

	/**
	 * Retrieves from the target extension the id of the options page used by the target.
	 *
	 * @param targetName
	 *            Target name.
	 * @return the preference page ID or <code>null</code> if the target cannot be found.
	 */
	public static synchronized String getPreferencePageId(String targetName) {
		// Returns null both for an unknown target and for a target without an options_ui
		// attribute.
		String pageId = null;
		IConfigurationElement element = getTargetMap(CG_EXTENSION_POINT_ID, TARGET_NAME).get(targetName);
		if (element != null) {
			pageId = element.getAttribute(TARGET_OPTIONS);
		}
		return pageId;
	}

	// **************************************************************************
	// Private Helpers
	// **************************************************************************
	/**
	 * Gets the executable target associated with the <code>targetName</code>
	 *
	 * @param targetName
	 *            Target name
	 * @return Target
	 * @throws CodegenException
	 * @throws UnsupportedTargetException
	 */
	private static ITarget getTarget(String targetName) throws CodegenException, UnsupportedTargetException {

		// Instances are cached by display name in the static map that CodegenBehavior also uses.
		// Extension scripts and resources therefore load only when a target is first used.
		ITarget t = targetMap.get(targetName);

		if (t == null) {
			try {
				IConfigurationElement element = getTargetMap(CG_EXTENSION_POINT_ID, TARGET_NAME).get(targetName);
				if (element == null) {
					throw new UnsupportedTargetException(new CodegenStatus(IStatus.ERROR, targetName));
				}
				// Create an instantiate the target class
				t = (ITarget) element.createExecutableExtension(TARGET_IMPL);

				// Look for target(s) extension in order to load their scripts as well.
				String targetId = element.getAttribute("id"); //$NON-NLS-1$
				IExtensionRegistry registry = Platform.getExtensionRegistry();
				IExtensionPoint point = registry.getExtensionPoint(CG_EXT_EXTENSION_POINT_ID);

				IExtension[] extensions = point.getExtensions();
				for (IExtension extension : extensions) {
					IConfigurationElement[] configurationElements = extension.getConfigurationElements();

					for (IConfigurationElement ext_element : configurationElements) {
						String exttargetId = ext_element.getAttribute("host-target"); //$NON-NLS-1$
						// Only TargetExtension elements whose host-target equals this target's id
						// contribute. Their scripts load from the contributing bundle.
						if (exttargetId.equals(targetId)) {
							// Get the bundle associated to the element and load scripts located in its script root.
							String contributorName = ext_element.getContributor().getName();
							Bundle bundle = Platform.getBundle(contributorName);
							// Load script(s) contributed via TargetExtension extension point(s)
							t.loadExtensionScripts(bundle, ext_element.getAttribute("script-root")); //$NON-NLS-1$
							// Register the static resources folder if necessary.
							String rootResources = ext_element.getAttribute("resource-root"); //$NON-NLS-1$
							// resource-root is optional. script-root is passed on as read, even
							// when it is absent.
							if (rootResources != null) {
								t.registerStaticResource(bundle, rootResources);
							}
						}
					}
				}
			} catch (CoreException ce) {
				CodegenStatus status = new CodegenStatus(IStatus.ERROR, ce.getMessage(), ce.getCause());
				throw new CodegenException(status);
			}
			// Cached only after every extension has loaded. Any exception before this leaves the
			// name uncached, so the next call tries again.
			targetMap.put(targetName, t);
		}

		if (t == null) {
			CodegenStatus status = new CodegenStatus(IStatus.ERROR, targetName);
			throw new UnsupportedTargetException(status);
		}
		return t;
	}

	private static synchronized TransformEngine getTransformEngine() {
		// Created lazily and reused for every later transformation.
		if (transformEngine == null) {
			transformEngine = new TransformEngine();
		}
		return transformEngine;
	}

	/**
	 * Transforms the given master document into the appropriate vocabulary.
	 *
	 * @param document
	 * @param tg
	 *            Target
	 * @param projPathTmp
	 * @param monitor
	 *            Progress monitor
	 * @return UIMLDocument
	 * @throws CodegenException
	 */
	private static synchronized Codegen.TransformResult transformIfNeeded(UIMLDocument document, ITarget tg, File projPathTmp,
		IProgressMonitor monitor) throws CodegenException {
		monitor.beginTask("", 1); //$NON-NLS-1$
		UIMLDocument target = document;
		boolean wasTransformed = false;
		try {
			String targetBase = tg.getVocabularyBase();
			String base = document.getPresentation().getBase();
			// When the document already uses the target's vocabulary, it is returned as is and is
			// never closed afterwards.
			if (!base.equals(targetBase)) {
				// Only generic vocabularies, identified by "Generic" in the base name, can be
				// transformed.
				if (base.indexOf("Generic") == -1) { //$NON-NLS-1$
					CodegenStatus status = new CodegenStatus(IStatus.ERROR, Messages.Codegen_ErrCannotTransformNonGeneric);
					throw new CodegenException(status);
				}
				// Simple case only for now.
				// Extract the platform, variant and toolkit
				// Platform_Variant_Toolkit
				int i = targetBase.indexOf('_');
				// targetBase must have the form Platform_Variant_...; for "A_B_C", i = 1 and j =
				// 3, giving platform "A" and variant "B". With fewer than two underscores,
				// substring throws and the catch below turns that into a CodegenException.
				int j = targetBase.indexOf('_', i+1);
				String platform = targetBase.substring(0, i);
				String variant = targetBase.substring(i + 1, j);
				String toolkit = null;
				// A toolkit is set only for bases containing "Java"; otherwise the engine gets
				// null.
				if (targetBase.indexOf("Java") >= 0) { //$NON-NLS-1$
					toolkit = "Swing"; //$NON-NLS-1$
				}
				String platString = TransformUtils.createPlatformString(platform, variant, toolkit, null, null, null);
				TransformEngine engine = getTransformEngine();
				engine.setMonitor(new SubProgressMonitor(monitor, 1));
				target = engine.transformCopy(document, platString);

				// The transformed UIML is written only when there is an output folder and the
				// system property is set, to any value. A failed write is logged and does not stop
				// generation.
				if (projPathTmp != null && System.getProperty(SYS_PROPERTY_KEEP_UIML) != null) {
					try {
						// For example, a document with id "main" is saved as
						// main_TRANSFORMED.uiml.
						String dotuiml = target.getId() + "_TRANSFORMED.uiml"; //$NON-NLS-1$
						File uimlFile = new File(projPathTmp, dotuiml);
						UIMLXMLSerializer serializer = new UIMLXMLSerializer();
						serializer.serialize(target, uimlFile.getAbsolutePath());
					} catch (ModelException e) {
						String message = NLS.bind(Messages.Codegen_ErrUnableToWriteUIML, e.getMessage());
						log.warning(message);
						e.printStackTrace();
					}
				}
				wasTransformed = true;
			}
		} catch (Exception e) {
			// Every failure in this step, including the non-generic check above, reaches the
			// caller as a CodegenException carrying this message.
			String message = NLS.bind(Messages.Codegen_ErrUnableToTransformBecause, e);
			CodegenStatus status = new CodegenStatus(IStatus.ERROR, message, e);
			throw new CodegenException(status);
		} finally {
			monitor.done();
		}
		return new TransformResult(target, wasTransformed);
	}

	/**
	 * Simple structure to carry the result of vocabulary transformation.
	 */
	private static class TransformResult {
		/**
		 * True only when document is a copy made by transformIfNeeded, which
		 * removeTransformedDocument must close.
		 */
		private boolean	wasTransformed;
		UIMLDocument	document;

		TransformResult(UIMLDocument doc, boolean wasTransformed) {
			this.wasTransformed = wasTransformed;
			this.document = doc;
		}

		void removeTransformedDocument() {
			if (wasTransformed) {
				document.close();
			}
			// Cleared in both cases, so this result no longer holds the document.
			document = null;
		}
	}
}
