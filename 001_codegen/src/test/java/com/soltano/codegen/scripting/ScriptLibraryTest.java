/*
 * Checks how ScriptLibrary picks Rhino scripts by the terms of their file names. The most specific
 * exact match runs first and can fall back to wildcard and shorter-prefix scripts, and matching
 * ignores case. A script that runs another keeps its own parameters in its fallback chain. A proxy
 * Bundle serves the test resources, so no OSGi framework is needed.
 */
package com.soltano.codegen.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.Bundle;

/**
 * Rhino scripts found by the terms of their file names (src/test/resources/scripts).
 */
public class ScriptLibraryTest {

	private ScriptLibrary library;

	/**
	 * @return a bundle whose entries are the test resources (only findEntries is used)
	 */
	public static Bundle testBundle() {
		// The handler treats every call as findEntries(path, pattern, ...): args[0] is a resource
		// folder, and args[1] loses its * and is matched as a file-name suffix.
		return (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] { Bundle.class }, (proxy, method, args) -> {
			List<URL> urls = new ArrayList<URL>();
			String pattern = ((String) args[1]).replace("*", "");
			for (File f : new File(ScriptLibraryTest.class.getResource("/" + args[0]).toURI()).listFiles()) {
				if (f.getName().endsWith(pattern)) {
					urls.add(f.toURI().toURL());
				}
			}
			return Collections.enumeration(urls);
		});
	}

	@Before
	public void load() throws Exception {
		library = new ScriptLibrary(testBundle(), "scripts");
		// Scripts can reach the library under the name library.
		library.exposeObjectToScripts("library", library);
	}

	@After
	public void release() {
		// Releases the Rhino context entered by the scripts this test ran.
		library.releaseRhinoThreadContext();
	}

	private String run(String... terms) {
		// Parameters go in as alternating name and value entries. The result is null when no
		// script answers.
		Object result = library.invokeScript(new Object[] { "name", "OK" }, terms);
		return result == null ? null : result.toString();
	}

	@Test
	public void theDeepestExactMatchRunsFirstThenFallsBackToWildcardsAndPrefixes() {
		// Widget BUTTON create matches the button script despite the case; the output lists each
		// script run, most specific first, joined by <.
		assertEquals("button hello OK < any OK < widget OK", run("Widget", "BUTTON", "create"));
		assertEquals("any OK < widget OK", run("widget", "label", "create"));
		assertEquals("widget OK", run("widget", "tree"));
		// No script name starts with menu, so nothing runs.
		assertNull(run("menu"));
	}

	@Test
	public void aScriptThatRunsAnotherFallsBackWithItsOwnParameters() {
		assertEquals("widget inner / panel OK < any OK < widget OK", run("widget", "panel", "create"));
	}
}
