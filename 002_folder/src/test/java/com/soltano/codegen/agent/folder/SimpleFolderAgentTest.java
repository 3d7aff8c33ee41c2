/*
 * Checks SimpleFolderAgent once it is configured through SimpleFolderConfig.configureAgent with a
 * fresh output folder. createPackage makes one folder per package under the output root and
 * remembers it. addLibraries copies every .jar of a folder tree, nested ones too, flat into lib
 * and records each one by file name.
 */
package com.soltano.codegen.agent.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Folder agent, configured by its config (AbstractAgentConfig.configureAgent), makes packages
 * and copies libraries under the chosen output folder.
 */
public class SimpleFolderAgentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File out;
	private SimpleFolderAgent agent;

	@Before
	public void configure() throws Exception {
		out = tmp.newFolder("out");
		SimpleFolderConfig config = new SimpleFolderConfig();
		config.setOutputPath(out.getPath());
		agent = new SimpleFolderAgent();
		// configureAgent hands the output path to the agent, and packages and the lib folder are
		// placed directly under it.
		config.configureAgent(agent);
	}

	@Test
	public void packagesAreFoldersUnderTheSourceRoot() throws Exception {
		agent.createPackage("com.example.app");
		// its parent folder exists already: still a package of the agent
		agent.createPackage("com.example");

		// Dots in the package name become path separators: com.example.app becomes
		// out/com/example/app.
		assertEquals(new File(out, "com/example/app"), agent.getPackage("com.example.app"));
		assertTrue(agent.getPackage("com.example.app").isDirectory());
		assertEquals(new File(out, "com/example"), agent.getPackage("com.example"));
		// A package that was never created gives null, even though its name is valid.
		assertEquals(null, agent.getPackage("com.other"));
	}

	@Test
	public void jarsOfAFolderTreeAreCopiedToTheLibraryFolder() throws Exception {
		File libs = tmp.newFolder("libs");
		new File(libs, "nested").mkdir();
		Files.write(new File(libs, "a.jar").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(libs, "nested/b.jar").toPath(), new byte[] { 4 });
		Files.write(new File(libs, "readme.txt").toPath(), new byte[] { 5 });

		agent.addLibraries(libs);

		File a = new File(out, "lib/a.jar");
		assertEquals(3, a.length());
		// nested/b.jar lands directly in lib, while readme.txt is not a jar and is left out, so
		// two libraries are recorded.
		assertTrue(new File(out, "lib/b.jar").isFile());
		assertFalse(new File(out, "lib/readme.txt").exists());
		assertEquals(2, agent.getLibraries().size());
		assertEquals(a, agent.getLibraries().get("a.jar"));
	}
}
