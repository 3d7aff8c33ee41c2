/*
 * A "Sort" activity that keeps its key and direction as unchecked strings, both null until set.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RapidSort extends RapidActivity {

	private String key;
	private String direction;

	public RapidSort() {
		this.activityType = "Sort";
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
