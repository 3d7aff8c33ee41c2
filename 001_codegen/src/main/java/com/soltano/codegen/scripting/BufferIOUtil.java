/*
 * Concatenates named sections from a BufferManager into one overwritten file, in argument order,
 * copying each section line by line.
 */
package com.soltano.codegen.scripting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class BufferIOUtil {

	public static void writeToFile(BufferManager bufferManager, File outFile,
			String... sectionNames) throws IOException {
		FileWriter writer = null;
		Reader reader = null;
		// Open file in overwrite mode, clearing it if it already exists
		writer = new FileWriter(outFile);
		// Names without a buffer give a null reader and are skipped.
		for (String name : sectionNames) {
			reader = bufferManager.getReader(name);
			if (reader != null) {
				readAndWrite(reader, writer);
				reader.close();
			}
		}
		writer.close();
	}
	
	private static void readAndWrite(Reader reader, Writer writer)
			throws IOException {
		String str;
		if (reader == null || writer == null) return;
		BufferedReader readBuffer = new BufferedReader(reader);
		BufferedWriter writeBuffer = new BufferedWriter(writer);
		// readLine drops terminators and newLine adds the platform separator, so a final
		// unterminated line gains one.
		while ((str = readBuffer.readLine()) != null) {
			writeBuffer.write(str);
			writeBuffer.newLine();
		}
		// Flushing without closing keeps the FileWriter open for later sections.
		writeBuffer.flush();
	}

}
