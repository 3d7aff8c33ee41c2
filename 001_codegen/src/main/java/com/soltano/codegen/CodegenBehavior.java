package com.soltano.codegen;

import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.exceptions.CancelledException;
import com.soltano.codegen.exceptions.CodegenException;
import com.soltano.codegen.exceptions.UnsupportedTargetException;
import com.soltano.dom.uiml.UIMLDocument;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SubProgressMonitor;

/**
 * Main API for code generation.<br>
 * Use information from extension point(s):
 * <ul>
 * <li>Default Code generation targets that implement (com.soltano.codegen.Target)interface</li>
 * <li>Extension Code generation targets, Inherit from target(s) implementation specified in</li>
 * <li>Extension Behavior Code generation targets, that implement (com.soltano.codegen.BehaviorTarget) interface</li>
 * <ul>
 *
 */
public class CodegenBehavior extends AbstractCodegen {
	// **************************************************************************
	// target characteristics
	// **************************************************************************

	// Extension point for behavior target(s).
	private static final String	CG_EXTENSION_POINT_ID	= "com.soltano.codegen.BehaviorTarget"; //$NON-NLS-1$

	// Name attribute for a target and used as key.
	private static final String	TARGET_NAME				= "display_name"; //$NON-NLS-1$

	// Target implementation.
	private static final String	TARGET_IMPL				= "target_implementation"; //$NON-NLS-1$

	/**
	 * Returns a Set containing the name of all installed code generation targets.
	 *
	 * @return the list of target names.
	 * @see ITarget
	 * @see Codegen#generateCode
	 */
	public static synchronized Set<String> getBehaviorTargets() {
		Set<String> targets = getTargetMap(CG_EXTENSION_POINT_ID, TARGET_NAME).keySet();
		return new TreeSet<String>(targets);
	}

	/**
	 * Generates code for a specific behavior target. This method will look for a target class identified by the target and ask for code
	 * generation with the specified future user interface filename and parameters in the specified file.
	 *
	 * @param targetName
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
	 */
	public static synchronized void generateCode(String targetName, UIMLDocument document, List<String> files, File path, IProgressMonitor monitor,
		AbstractAgent agent) throws CodegenException, UnsupportedTargetException {

		// Behavior targets come from their own extension point but share the instance cache with
		// Codegen, keyed by display name.
		ITarget tg = getTarget(targetName);
		if (tg == null) {
			CodegenStatus status = new CodegenStatus(IStatus.ERROR, targetName);
			throw new UnsupportedTargetException(status);
		}
		try {
			// No vocabulary transformation happens here. The 5 and 50 units are reported at once
			// so the split matches Codegen's 5 + 50 + 45.
			monitor.beginTask("", 100); //$NON-NLS-1$
			monitor.subTask(Messages.Codegen_StatusTranslatingVocabulary);
			monitor.worked(5);
			monitor.worked(50);
			// Returning on cancel still reaches the finally block, so monitor.done is always
			// called.
			if (monitor.isCanceled()) return;
			monitor.subTask(Messages.Codegen_StatusInvokingTarget);
			SubProgressMonitor sub_monitor = new SubProgressMonitor(monitor, 45);
			try {
				File originPath = getDocumentOriginPath(document);
				String projectName= getProjectName(document);
				// The caller's document is passed unchanged, and a behavior request is never in
				// preview mode.
				CodegenRequest request = new CodegenRequest(projectName, document, files, originPath, path, agent, false);
				// A CancelledException raised by the target is swallowed, so the caller sees a
				// normal return.
				tg.generateCode(request, sub_monitor);
				} catch (CancelledException ce) {
				// Fail silent; Normal cancellation flow.
			}
		} finally {
			monitor.done();
		}
	}

	// **************************************************************************
	// Private Helpers
	// **************************************************************************
	/**
	 * Gets the executable behavior-target target associated with the <code>targetName</code>
	 *
	 * @param targetName
	 *            Target name
	 * @return Target
	 * @throws CodegenException
	 * @throws UnsupportedTargetException
	 */
	private static ITarget getTarget(String targetName) throws CodegenException, UnsupportedTargetException {
		// Unlike Codegen.getTarget, this loads no TargetExtension scripts or resources for
		// behavior targets.
		ITarget t = targetMap.get(targetName);
		if (t == null) {
			try {
				IConfigurationElement element = getTargetMap(CG_EXTENSION_POINT_ID, TARGET_NAME).get(targetName);
				if (element == null) {
					throw new UnsupportedTargetException(new CodegenStatus(IStatus.ERROR, targetName));
				}
				// Create an instantiate the target class
				t = (ITarget) element.createExecutableExtension(TARGET_IMPL);
			} catch (CoreException ce) {
				CodegenStatus status = new CodegenStatus(IStatus.ERROR, ce.getMessage(), ce.getCause());
				throw new CodegenException(status);
			}
			// Cached only after successful creation, so a failure leaves the name uncached and a
			// later call tries again.
			targetMap.put(targetName, t);
		}
		if (t == null) {
			CodegenStatus status = new CodegenStatus(IStatus.ERROR, targetName);
			throw new UnsupportedTargetException(status);
		}
		return t;
	}
}
