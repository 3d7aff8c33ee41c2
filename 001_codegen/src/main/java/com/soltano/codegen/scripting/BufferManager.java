/*
 * Holds named BufferWriter sections and remembers the one last requested for writing; readers give
 * a snapshot of a section's text.
 */
package com.soltano.codegen.scripting;

import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class BufferManager {

	private BufferWriter activeBuffer = null;
	private Map<String, BufferWriter> sectionMap = new HashMap<String, BufferWriter>();

	/**
	 * A null name returns the current active buffer, which may be null; an unknown name creates an
	 * empty section.
	 */
	public BufferWriter getWriter(String sectionName) {
		if (sectionName != null) {
			activeBuffer = sectionMap.get(sectionName);
			if (activeBuffer == null) {
				activeBuffer = new BufferWriter();
				sectionMap.put(sectionName, activeBuffer);
			}
		}
		return activeBuffer;
	}

	public BufferWriter getActiveBuffer() {
		return activeBuffer;
	}

	public Reader getReader(String sectionName) {
		Writer writer = sectionMap.get(sectionName);
		Reader reader = null;
		if (writer != null) {
			try{
				writer.flush();
			}catch(Exception e){
			}
			// Snapshot: later writes to the section do not reach this reader.
			reader = new StringReader(writer.toString());
		}
		return reader;
	}

	/**
	 * The active buffer reference survives clearing.
	 */
	public void clearBuffers() {
		sectionMap.clear();
	}

	public void clearBuffer(String bufferName) {
		sectionMap.remove(bufferName);
	}
}
