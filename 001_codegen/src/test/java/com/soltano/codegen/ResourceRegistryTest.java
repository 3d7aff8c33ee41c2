/*
 * Checks ResourceRegistry.copyResources on temporary source and destination folders. A registered
 * relative path is copied with its missing subfolders created. A file already at the destination
 * keeps its content. A registered path with no source file is passed over without an error.
 */
package com.soltano.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Static resources copied on demand from a target's resource folder to the generated project.
 */
public class ResourceRegistryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Makes the parent folders before writing, so nested paths such as images/icons/logo.png can
	 * be written.
	 */
	private File write(File base, String path, String content) throws Exception {
		File f = new File(base, path);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), content);
		return f;
	}

	@Test
	public void copiesRegisteredResourcesOnceKeepingExistingFilesAndSkippingMissingOnes() throws Exception {
		File src = tmp.newFolder("src");
		File dst = tmp.newFolder("dst");
		write(src, "images/icons/logo.png", "logo");
		write(src, "style.css", "new");
		File kept = write(dst, "style.css", "edited");
		ResourceRegistry registry = new ResourceRegistry(src.getPath(), dst.getPath());
		registry.registerResource("images/icons/logo.png");
		registry.registerResource("style.css");
		registry.registerResource("missing.js");

		registry.copyResources();

		assertEquals("logo", Files.readString(new File(dst, "images/icons/logo.png").toPath()));
		assertEquals("edited", Files.readString(kept.toPath()));
		assertFalse(new File(dst, "missing.js").exists());
	}
}
