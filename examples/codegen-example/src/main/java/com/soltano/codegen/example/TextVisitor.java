package com.soltano.codegen.example;

import com.soltano.codegen.CodegenRequest;
import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.exceptions.VisitorException;
import com.soltano.codegen.lact.rapid.model.RCTException;
import com.soltano.codegen.lact.rapid.model.RapidConceptTree;
import com.soltano.codegen.lact.rapid.model.RapidTreeBuilder;
import com.soltano.codegen.lact.rapidnodes.RapidActivity;
import com.soltano.codegen.lact.rapidnodes.RapidProcess;
import com.soltano.codegen.prioritizer.Prioritizer;
import com.soltano.codegen.scripting.BufferIOUtil;
import com.soltano.codegen.scripting.ICodeWriter;
import com.soltano.codegen.scripting.ScriptLibrary;
import com.soltano.codegen.uct.AbstractSoltanoCodegenVisitor;
import com.soltano.codegen.uct.BehaviorInvocation;
import com.soltano.codegen.uct.EventListenerNode;
import com.soltano.codegen.uct.IServerVisitor;
import com.soltano.codegen.uct.PropertySetNode;
import com.soltano.codegen.uct.UCTBuilder;
import com.soltano.codegen.uct.UIMLConceptTree;
import com.soltano.codegen.uct.WidgetNode;
import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.rapid.RProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

/**
 * Visits the UIML concept tree of the requested screens and the Rapid concept tree of their behaviours,
 * and lets the scripts write them into buffer sections: one file per screen at the top of the output
 * folder, one file per process in the package {@value #PROCESS_PACKAGE}.
 */
public class TextVisitor extends AbstractSoltanoCodegenVisitor implements IServerVisitor, ICodeWriter {

	/** The package of the process files. */
	static final String	PROCESS_PACKAGE	= "example.processes";

	/** The extension of every generated file. */
	static final String	FILE_EXTENSION	= ".text";

	/** The names of the prioritized property lists, in the order they are written. */
	private static final String[] PRIORITIES = { "creation", "post-child", "anytime", "unknown" };

	public TextVisitor(ScriptLibrary library, CodegenRequest request, IProgressMonitor monitor) {
		init(library, request, monitor);
	}

	/**
	 * Generates the requested screens, or the requested behaviour files (workspace paths of ".rapid" files),
	 * then the database connections file.
	 *
	 * @param vocabulary the vocabulary base of the target.
	 */
	public void generate(String vocabulary) throws CoreException, RCTException {
		List<String> screens = new ArrayList<String>();
		List<RProcess> processes = new ArrayList<RProcess>();
		for (String name : request.getScreenList()) {
			if (name.endsWith(".rapid")) {
				processes.add(WorkbenchHelper.getInstance().getECoreHelper().getProcessFrom(
						ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(name))));
			} else {
				screens.add(name);
			}
		}
		agent.preCodeGen(monitor);
		agent.createPackage(PROCESS_PACKAGE);
		if (!screens.isEmpty()) {
			new UCTBuilder().buildUCT(request.getDocument(), screens, monitor, vocabulary, null).acceptVisitor(this);
		}
		if (!processes.isEmpty()) {
			new RapidTreeBuilder().createRCT(processes).acceptVisitor(this);
		}
		if (!databaseConnections.isEmpty()) {
			writeDatabaseConnectionsFile(outputPath.getPath());
		}
		agent.postCodeGen();
	}

	/**
	 * Writes one file per screen (root widget).
	 */
	@Override
	public void visit(UIMLConceptTree tree) throws TargetException {
		for (WidgetNode screen : tree.getWidgets()) {
			currentScreen = screen.getPartID();
			currentScreenWidget = screen;
			runScript(currentScreen, "screen", screen, "screen");
			screen.acceptVisitor(this);
			writeSection(currentScreen, new File(outputPath, currentScreen + FILE_EXTENSION));
		}
	}

	/**
	 * Writes a widget, its properties in priority order, its listeners, then its children.
	 */
	@Override
	public void visit(WidgetNode widget) throws TargetException {
		runScript(currentScreen, "widget", widget, "widget", widget.getClassID());
		bufferManager.getWriter(currentScreen).tab();
		Prioritizer.PrioritizedLists ordered = widget.getOrderedProperties();
		List<?>[] lists = { ordered.creation, ordered.postChild, ordered.anytime, ordered.unknown };
		for (int i = 0; i < lists.length; i++) {
			for (Object property : lists[i]) {
				session.put("priority", PRIORITIES[i]);
				((PropertySetNode) property).acceptVisitor(this);
			}
		}
		for (EventListenerNode listener : widget.getBehaviorEvents()) {
			listener.acceptVisitor(this);
		}
		for (WidgetNode child : widget.getWidgetChildren()) {
			child.acceptVisitor(this);
		}
		bufferManager.getWriter(currentScreen).untab();
	}

	@Override
	public void visit(PropertySetNode property) throws TargetException {
		runScript(currentScreen, "property", property, "property");
	}

	/**
	 * Writes a listener with its behaviour invocations, and the processes they invoke.
	 */
	@Override
	public void visit(EventListenerNode listener) throws TargetException {
		runScript(currentScreen, "listener", listener, "listener");
		for (BehaviorInvocation invocation : listener.getBehaviors()) {
			visitProcess(invocation.getProcessToInvoke(), this);
		}
	}

	/**
	 * Writes the processes of a Rapid concept tree.
	 */
	public void visit(RapidConceptTree tree) throws TargetException {
		for (RapidProcess process : tree.getProcesses()) {
			visitProcess(process, this);
		}
	}

	@Override
	protected void createProcessClass(RapidProcess process) {
		runScript(processSection(process.getActivityName()), "process", process, "process");
	}

	@Override
	protected void createActivityImpl(RapidActivity activity, String process) {
		runScript(processSection(process), "activity", activity, "activity", activity.getActivityType());
	}

	/**
	 * Writes a process's section to its file in the process package.
	 */
	public void writeProcessToFile(String processName) throws VisitorException {
		File folder = agent.getPackage(PROCESS_PACKAGE);
		writeSection(processSection(processName), new File(folder, processName + FILE_EXTENSION));
	}

	private String processSection(String processName) {
		return "process " + processName;
	}

	/**
	 * Runs the script found by the terms with the node and the writer of the section as parameters.
	 */
	private void runScript(String section, String nodeName, Object node, String... terms) {
		scriptLib.invokeScript(new Object[] { nodeName, node, "out", bufferManager.getWriter(section) }, terms);
	}

	private void writeSection(String section, File file) throws VisitorException {
		try {
			BufferIOUtil.writeToFile(bufferManager, file, section);
			bufferManager.clearBuffer(section);
		} catch (IOException e) {
			throw new VisitorException(new CodegenStatus(IStatus.ERROR, "Unable to write " + file, e));
		}
	}
}
