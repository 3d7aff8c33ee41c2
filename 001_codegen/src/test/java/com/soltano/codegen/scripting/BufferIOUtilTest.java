/*
 * Checks that BufferIOUtil.writeToFile replaces a file with the named BufferManager sections in
 * the given order, skipping a name with no section. It also checks that a tabbed BufferWriter
 * indents what it is given, whichever write method is used.
 */
package com.soltano.codegen.scripting;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sections written by scripts through the BufferManager, written out by BufferIOUtil.
 */
public class BufferIOUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesTheNamedSectionsInTheGivenOrderAndSkipsMissingOnes() throws Exception {
		BufferManager buffers = new BufferManager();
		buffers.getWriter("footer").write("}");
		buffers.getWriter("header").write("class A {");
		BufferWriter body = buffers.getWriter("body");
		body.tab();
		body.write("int x;\nint y;\n");
		File out = tmp.newFile("A.java");
		// The old content, with trailing blank lines, shows that the file is overwritten, not
		// appended to.
		Files.writeString(out.toPath(), "old content that must go\n\n\n\n");

		BufferIOUtil.writeToFile(buffers, out, "header", "body", "imports", "footer");

		String nl = System.lineSeparator();
		// The tab set before the body write starts both body lines, and every line ends with the
		// platform separator, the body's \n included.
		assertEquals("class A {" + nl + "\tint x;" + nl + "\tint y;" + nl + "}" + nl, Files.readString(out.toPath()));
	}

	@Test
	public void writesOfAPartIndentThatPartWhole() {
		BufferWriter body = new BufferWriter();
		body.tab();
		PrintWriter out = new PrintWriter(body);
		out.print("int x;");
		out.flush();
		// Writes the 6 chars from offset 1, that is int y; without the angle brackets.
		body.write("<int y;>".toCharArray(), 1, 6);
		assertEquals("\tint x;\tint y;", body.toString());
	}
}
