/*
 * Checks that RhinoAbstractTarget.generateCode turns an exception thrown by a subclass's
 * generateCodeInternal into a TargetException whose status carries that exception. The anonymous
 * target gives the other abstract hooks trivial bodies, and the request is null because the
 * failing hook never reads it.
 */
package com.soltano.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.scripting.ScriptLibrary;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

/**
 * A target's generation as Codegen invokes it.
 */
public class RhinoAbstractTargetTest {

	@Test
	public void anErrorOfTheTargetFailsTheGeneration() {
		RhinoAbstractTarget target = new RhinoAbstractTarget() {
			protected void generateCodeInternal(CodegenRequest request, IProgressMonitor monitor) {
				throw new IllegalStateException("script failed");
			}

			protected void previewInternal(CodegenRequest request, IProgressMonitor monitor) {
			}

			protected ScriptLibrary getScriptLibrary() {
				return null;
			}

			public boolean supportsPreview() {
				return false;
			}

			public String getVocabularyBase() {
				return null;
			}
		};
		try {
			target.generateCode(null, new NullProgressMonitor());
			// Reached only if generateCode returned normally, which would mean the error was lost.
			fail("the generation ended as a success");
		} catch (TargetException e) {
			assertEquals("script failed", e.getStatus().getException().getMessage());
		}
	}
}
