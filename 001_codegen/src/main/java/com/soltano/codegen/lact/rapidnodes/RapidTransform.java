package com.soltano.codegen.lact.rapidnodes;

/**
 * A field transformation of a Map, Mask, Merge or AggregateData activity: the field it
 * reads (fromPath), the field it writes (toPath) and, for a concatenation, the delimiter.
 */
public class RapidTransform {

	private String fromPath;
	private String toPath;
	private String delimiter;
	
	public String getFromPath() {
		return fromPath;
	}
	
	public void setFromPath(final String inPath) {
		fromPath = inPath;
	}
	
	public String getToPath() {
		return toPath;
	}
	
	public void setToPath(final String inPath) {
		toPath = inPath;
	}
	
	public String getDelimiter() {
		return delimiter;
	}
	
	public void setDelimiter(final String inDelimiter) {
		delimiter = inDelimiter;
	}
}
