/*
 * Tests the base visitor through a subclass that logs every process class and activity it is asked
 * to create. One test has scripts register database connections and checks the file that
 * writeDatabaseConnectionsFile writes. The other walks Rapid processes and checks that each
 * process is generated once, after the processes it invokes, with a callback fired when a process
 * is finished.
 */
package com.soltano.codegen.uct;

import static org.junit.Assert.assertEquals;

import com.soltano.codegen.lact.rapid.model.RapidConceptTree;
import com.soltano.codegen.lact.rapid.model.RapidTreeBuilder;
import com.soltano.codegen.lact.rapid.model.RapidTreeBuilderTest;
import com.soltano.codegen.lact.rapidnodes.RapidActivity;
import com.soltano.codegen.lact.rapidnodes.RapidProcess;
import com.soltano.codegen.scripting.ScriptLibrary;
import com.soltano.codegen.scripting.ScriptLibraryTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Soltano visitor base: script globals, the database connections file, process traversal.
 */
public class SoltanoCodegenVisitorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Records what a target's visitor is asked to generate */
	static class Visitor extends AbstractSoltanoCodegenVisitor {
		final List<String> log = new ArrayList<String>();

		@Override
		public void visit(UIMLConceptTree uct) {
		}

		@Override
		protected void createProcessClass(RapidProcess process) {
			log.add("class " + process.getActivityName());
		}

		@Override
		protected void createActivityImpl(RapidActivity activity, String process) {
			log.add(process + "." + activity.getActivityName());
		}
	}

	@Test
	public void scriptsCollectDatabaseConnectionsIntoTheFileTheRuntimeReads() throws Exception {
		ScriptLibrary library = new ScriptLibrary(ScriptLibraryTest.testBundle(), "scripts");
		Visitor visitor = new Visitor();
		visitor.init(library, null, new NullProgressMonitor());
		// The register script returns the name of the connections file, used below to find it.
		Object fileName = library.invokeScript(new Object[] { "name", "crm", "url", "crmSource" }, "db", "register");
		// A url holding a newline is registered too, yet only the crm entry reaches the file.
		library.invokeScript(new Object[] { "name", "broken", "url", "x\ny" }, "db", "register");
		library.releaseRhinoThreadContext();

		visitor.writeDatabaseConnectionsFile(new File(tmp.getRoot(), "res").getPath());

		File file = new File(tmp.getRoot(), "res/" + fileName);
		// The crm entry is four lines: name, url prefixed with jdbc:odbc:, driver class and an
		// empty line.
		assertEquals("crm\njdbc:odbc:crmSource\nsun.jdbc.odbc.JdbcOdbcDriver\n\n", Files.readString(file.toPath()));
	}

	@Test
	public void eachProcessIsVisitedOnceAfterTheProcessesItUses() throws Exception {
		RapidConceptTree rct = new RapidTreeBuilder().createRCT(RapidTreeBuilderTest.load("checkLogin", "logAccess"));
		Visitor visitor = new Visitor();
		visitor.init(null, null, new NullProgressMonitor());

		// logAccess is already fully visited through checkLogin's audit, so this second call adds
		// nothing to the log.
		visitor.visitProcess(rct.getProcessByUIMLHandle("checkLogin"), name -> visitor.log.add("write " + name));
		visitor.visitProcess(rct.getProcessByUIMLHandle("logAccess"), name -> visitor.log.add("write " + name));

		// Trace: users first. audit invokes logAccess, so its class, its nested note and stamp
		// come before audit. The branch processes _reject and _welcome of known are written before
		// known, and _checkLogin is written last.
		assertEquals(List.of("class _checkLogin", "_checkLogin.users", "class _logAccess", "class note", "note.getWho", "write note",
			"_logAccess.note", "_logAccess.stamp", "write _logAccess", "_checkLogin.audit", "class _reject", "_reject.warn",
			"write _reject", "class _welcome", "_welcome.greet", "write _welcome", "_checkLogin.known", "write _checkLogin"),
			visitor.log);
	}
}
