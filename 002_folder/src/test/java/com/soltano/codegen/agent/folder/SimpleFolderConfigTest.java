/*
 * Checks AbstractAgentConfig as SimpleFolderConfig uses it. validate returns an error message or
 * null, and listeners hear each output path change until removed. The output path is saved to
 * dialog settings and read back from them, and AgentPreferenceInitializer gives the agent
 * preference keys empty defaults.
 */
package com.soltano.codegen.agent.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltano.codegen.agent.AgentConfigListener;
import com.soltano.codegen.agent.AgentPreferenceConstants;
import com.soltano.codegen.agent.AgentPreferenceInitializer;

import java.io.File;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Folder agent's configuration (AbstractAgentConfig): output path checks, its listeners, the
 * remembered output path, and the agents' preference defaults.
 */
public class SimpleFolderConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void validateAnswersForMissingFileAndGoodFolder() throws Exception {
		SimpleFolderConfig config = new SimpleFolderConfig();
		// With no path set, validate gives the same message as for a missing path. A regular file
		// gets its own message, and an existing folder gives null.
		assertEquals("Output Path must exist.", config.validate());
		config.setOutputPath(new File(tmp.getRoot(), "missing").getPath());
		assertEquals("Output Path must exist.", config.validate());
		config.setOutputPath(tmp.newFile("plain.txt").getPath());
		assertEquals("Output Path must be a directory.", config.validate());
		config.setOutputPath(tmp.newFolder("out").getPath());
		assertNull(config.validate());
	}

	@Test
	public void listenersHearOutputPathChangesUntilRemoved() {
		SimpleFolderConfig config = new SimpleFolderConfig();
		final int[] calls = { 0 };
		// A one-element array lets the lambda count calls, because a lambda can only capture
		// effectively final locals.
		AgentConfigListener listener = () -> calls[0]++;
		config.addListener(listener);
		config.setOutputPath("/x");
		assertEquals(1, calls[0]);
		DialogSettings settings = new DialogSettings("wizard");
		// Saved while the path is /x, so the later change to /y never reaches these settings.
		config.saveSettings(settings);

		config.removeListener(listener);
		config.setOutputPath("/y");
		// The count stays at 1, so the removed listener missed the change to /y.
		assertEquals(1, calls[0]);

		// the next wizard reads the remembered output path back from its dialog settings
		SimpleFolderConfig next = new SimpleFolderConfig();
		next.initialize(settings);
		assertEquals("/x", next.getOutputPath());
	}

	@Test
	public void agentPreferenceDefaultsAreEmpty() {
		PreferenceStore store = new PreferenceStore();
		// Each key gets an empty-string default, so contains is true although no value was stored.
		AgentPreferenceInitializer.setDefaults(store);
		for (String key : new String[] { AgentPreferenceConstants.P_OUTPUT_PATH,
			AgentPreferenceConstants.P_LIB_DIR, AgentPreferenceConstants.P_SRC_DIR }) {
			assertTrue(key, store.contains(key));
			assertEquals(key, "", store.getString(key));
		}
	}
}
