package com.soltano.codegen.rapid.java.library;

/**
 * Represents a component of the UI (such as button, text input, etc.)
 *
 */
public class WidgetType extends RapidType implements Comparable<WidgetType> {
		
	private Object object;
	
	public WidgetType(Object object) {
		this.object = object;
	}
	
	public Object toObject() {
		return this.object;
	}
	
	public String toString() {
		return String.valueOf(this.object);
	}

	public boolean equals(Object other) {
		boolean result = false;

		if (other instanceof WidgetType) {
			WidgetType otherObj = (WidgetType) other;
			// Equality is delegated to the wrapped object's equals.
			result = otherObj.object.equals(this.object);
		}
		return result;
	}
	
	/**
	 * Widgets are ordered by their text. Objects that are equal compare as 0 even when their texts
	 * differ.
	 */
	public int compareTo(WidgetType other) {
		int result = toString().compareTo(other.toString()); // objects are not equal: ordered by their text
		if (other.object.equals(this.object)) {
			result = 0;
		}
		return result;
	}

	@Override
	public RapidType copy() {
		return this.copyWidgetType();
	}
	
	public WidgetType copyWidgetType() {
		return new WidgetType(this.object);
	}
}
