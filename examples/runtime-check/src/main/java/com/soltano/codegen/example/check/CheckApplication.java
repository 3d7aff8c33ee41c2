/*
 * Checks that the example plugins are installed and work together inside a headless Eclipse
 * runtime. start imports the sample project first, because the behaviour files must exist in the
 * workspace. It then checks the registries and the conversion data, and runs generate, which
 * schedules two CodeGenerationJobs into fresh folders and inspects their files. Every result goes
 * through check, whose two counters decide the summary line and the exit value.
 */
package com.soltano.codegen.example.check;

import com.soltano.codegen.CodeGenerationJob;
import com.soltano.codegen.Codegen;
import com.soltano.codegen.CodegenBehavior;
import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.agent.AgentFactory;
import com.soltano.codegen.agent.AgentPreferenceConstants;
import com.soltano.codegen.rapid.java.library.conversion.PluginConversionDataProvider;
import com.soltano.codegen.rapid.java.library.conversion.RuntimeConversion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

/**
 * A headless application, run inside the assembled Eclipse runtime, that checks the example target, the
 * Folder agent and the agents' preference defaults, then generates code for the sample project. Its last
 * application argument is the folder of the sample project, which it copies and opens in the workspace.
 * It prints one line per check, then "N passed, M failed".
 */
public class CheckApplication implements IApplication {

	private static final String	TARGET			= "Text Example";
	private static final String	BEHAVIOR_TARGET	= "Text Example Behaviors";
	/**
	 * Also the base of the expected output file name, e.g. "CustomerSearch.text".
	 */
	private static final String	SCREEN			= "CustomerSearch";
	/**
	 * Project-relative paths that generate turns into workspace paths ending in ".rapid".
	 */
	private static final String[]	BEHAVIORS		= { "scripts/FindCustomers.rapid", "scripts/SaveCustomer.rapid" };

	private int					passed;
	private int					failed;

	public Object start(IApplicationContext context) throws Exception {
		// Only the last argument is used. An empty argument array would throw here before any
		// check runs.
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		IProject project = importProject(new File(args[args.length - 1]));

		check(Codegen.getTargets().contains(TARGET), "Codegen.getTargets lists " + TARGET);
		check(Codegen.getTargetsSupportingPreview().contains(TARGET), "Codegen.getTargetsSupportingPreview lists " + TARGET);
		check(CodegenBehavior.getBehaviorTargets().contains(BEHAVIOR_TARGET), "CodegenBehavior.getBehaviorTargets lists " + BEHAVIOR_TARGET);
		AgentFactory factory = AgentFactory.getInstance();
		// Compares against the factory's default agent; the message assumes that default is
		// Folder.
		check(factory.getAvailableAgents(TARGET).contains(factory.getDefaultAgent()), "AgentFactory offers the Folder agent for " + TARGET);
		AbstractAgent agent = factory.createInstance("Folder");
		// The null test comes first, so getType is never called on a missing agent.
		check(agent != null && "Folder".equals(agent.getType()), "AgentFactory creates the Folder agent");
		for (String plugin : new String[] { "com.soltano.codegen.agent.folder", "com.soltano.codegen.agent.war" }) {
			IEclipsePreferences defaults = DefaultScope.INSTANCE.getNode(plugin);
			// A null default makes an unset key fail the equals, so "unset" is told apart from
			// "set to empty".
			check("".equals(defaults.get(AgentPreferenceConstants.P_OUTPUT_PATH, null))
					&& "".equals(defaults.get(AgentPreferenceConstants.P_LIB_DIR, null))
					&& "".equals(defaults.get(AgentPreferenceConstants.P_SRC_DIR, null)), "preference defaults set for " + plugin);
		}

		// inside Eclipse the Rapid Java library reads its conversions as an entry of its bundle
		System.setProperty(RuntimeConversion.SYS_PROP_CONVERSION_LOADER, PluginConversionDataProvider.class.getName());
		// The property above is set before RuntimeConversion.getInstance is called below.
		// Try-with-resources closes the stream even if read throws.
		try (InputStream conversions = new PluginConversionDataProvider().getConversionDataStream()) {
			// read() != -1 proves at least one byte exists; only then is the converter count asked
			// for.
			check(conversions.read() != -1 && RuntimeConversion.getInstance().getRegisteredConvertersCount() > 0,
					"the Rapid Java library reads its conversions through RapidActivator");
		}

		// A failure in generate counts as one FAIL, so the workspace is still saved and the
		// summary still printed.
		try {
			generate(project, agent);
		} catch (Exception e) {
			e.printStackTrace();
			check(false, "code generation ran: " + e);
		}
		ResourcesPlugin.getWorkspace().save(true, null);
		System.out.println(passed + " passed, " + failed + " failed");
		// Any failed check gives exit value 1; otherwise EXIT_OK.
		return failed > 0 ? Integer.valueOf(1) : IApplication.EXIT_OK;
	}

	/**
	 * Generates the screen and the behaviours through CodeGenerationJob, as the wizards do.
	 */
	private void generate(IProject project, AbstractAgent agent) throws Exception {
		// A new uniquely named folder each run, so files from an earlier run cannot satisfy the
		// checks.
		File output = Files.createTempDirectory(workspaceFolder(), "output").toFile();
		configure(agent, output);
		CodeGenerationJob job = new CodeGenerationJob("Generating " + SCREEN, TARGET, Collections.singletonList(SCREEN), output, agent);
		job.schedule();
		// join waits for the job to finish; getResult is read only after it.
		job.join();
		check(job.getResult().isOK(), "CodeGenerationJob for " + SCREEN + " ends OK");
		// Each text must appear as a substring, so "\n\t" requires the visible line to directly
		// follow the width line, indented one tab.
		checkFile(new File(output, SCREEN + ".text"), "searchButton alias SearchButton : Button -> example.text.Button",
				"width = \"400\"  [creation]\n\tvisible = \"true\"  [post-child]", "columns = \"20\"  [creation]",
				"alignment = constant RIGHT=right", "text = reference NO_RESULT", "tooltip = \"Find the customers of the city\"  [unknown]",
				"invoke process _FindCustomers(city = property cityField.text, customers = \"CustomerSearch.resultLabel\", minimum = \"CustomerSearch.minimumField\")");
		checkFile(new File(output, "example/processes/_FindCustomers.text"), "connection CSV customers = data/customers.csv",
				"pass where readCustomers_out.city equals getCity_out", "then process _SortByName");
		checkFile(new File(output, "example/processes/_SortByName.text"), "Sort sorted");
		checkFile(new File(output, "legend.txt"), "Text Example");

		// A second folder keeps the behaviour outputs apart from the screen outputs; the same
		// agent is repointed.
		File behaviorOutput = Files.createTempDirectory(workspaceFolder(), "output").toFile();
		configure(agent, behaviorOutput);
		List<String> behaviors = new ArrayList<String>();
		for (String behavior : BEHAVIORS) {
			// getFullPath starts with the project name, e.g.
			// "/<project>/scripts/FindCustomers.rapid". TextVisitor.generate treats such names as
			// processes.
			behaviors.add(project.getFile(behavior).getFullPath().toString());
		}
		CodeGenerationJob behaviorJob = new CodeGenerationJob("Generating behaviors", BEHAVIOR_TARGET, behaviors, behaviorOutput, agent);
		behaviorJob.schedule();
		behaviorJob.join();
		check(behaviorJob.getResult().isOK(), "CodeGenerationJob for " + BEHAVIOR_TARGET + " ends OK");
		checkFile(new File(behaviorOutput, "example/processes/_SaveCustomer.text"), "connection DB crm = jdbc:h2:mem:crm",
				"Process MakeRow", "target DB crm = jdbc:h2:mem:crm, operation insert");
		checkFile(new File(behaviorOutput, "example/processes/MakeRow.text"), "Map toRow");
		checkFile(new File(behaviorOutput, "dbconnections.txt"), "crm\njdbc:h2:mem:crm\n");
		checkFile(new File(behaviorOutput, "example/processes/_FindCustomers.text"), "Process _FindCustomers", "then process _SortByName");
	}

	public void stop() {
	}

	/**
	 * Copies the sample project's folder into the workspace and opens it there as a project.
	 */
	private IProject importProject(File sample) throws Exception {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// The sample's .project supplies the project name.
		IProjectDescription description = workspace.loadProjectDescription(new Path(sample.getPath()).append(".project"));
		IProject project = workspace.getRoot().getProject(description.getName());
		// a workspace of an earlier run still holds the project
		project.delete(true, true, null);
		File copy = new File(workspaceFolder().toFile(), project.getName());
		// Files.walk lists a folder before its contents. Its first entry is the sample itself,
		// which relativizes to an empty path and so creates the copy folder before any file is
		// copied into it.
		try (Stream<java.nio.file.Path> files = Files.walk(sample.toPath())) {
			for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
				Files.copy(file, copy.toPath().resolve(sample.toPath().relativize(file)), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// Created after the copy, so the project at its default workspace location finds the
		// copied .project.
		project.create(null);
		project.open(null);
		return project;
	}

	/**
	 * @return the workspace's folder, which holds the outputs of the check
	 */
	private java.nio.file.Path workspaceFolder() {
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().toPath();
	}

	/**
	 * Points the agent at the folder, as the Generated Code view does.
	 */
	private void configure(AbstractAgent agent, File folder) {
		agent.setProjectPath(folder);
		// A relative File, resolved against the process's working directory.
		agent.setLibraryDirectory(new File("lib"));
		// The source root equals the project path, so the checks look for "example/processes"
		// directly under the folder.
		agent.setRootSrc(folder);
	}

	private void check(boolean ok, String what) {
		if (ok) {
			passed++;
		} else {
			failed++;
		}
		System.out.println((ok ? "PASS " : "FAIL ") + what);
	}

	/**
	 * Checks that the file exists and holds each text.
	 */
	private void checkFile(File file, String... texts) throws IOException {
		// null marks a missing file and adds " (missing)" to the message.
		String content = file.isFile() ? Files.readString(file.toPath()) : null;
		boolean ok = content != null;
		for (String text : texts) {
			// The && stops contains from being called on null content.
			ok = ok && content.contains(text);
		}
		check(ok, "generated " + file.getName() + (content == null ? " (missing)" : ""));
		// The content is printed only when the file exists but lacks a text, to show what was
		// generated.
		if (content != null && !ok) {
			System.out.println(content);
		}
	}
}
