package com.soltano.codegen.rapid.java.library.conditioneval;

import com.soltano.codegen.rapid.java.library.BooleanType;
import com.soltano.codegen.rapid.java.library.DateType;
import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;
import com.soltano.codegen.rapid.java.library.TextType;

/**
 * The base class which evaluates conditions.
 * 
 *
 */
public abstract class Evaluator {
	
	protected RapidType leftOp;
	
	protected RapidType rightOp;
	
	protected String op;
	
	public Evaluator(RapidType left, String op, RapidType right) {
		this.leftOp = left;
		this.op = op;
		this.rightOp = right;
	}
	
	/**
	 * Returns true when the condition between leftOp and rightOp holds.
	 */
	public abstract boolean evaluate();

	/**
	 * Converts arg into a TextType instance 
	 * 
	 * @param arg the value to convert
	 * @return the text value, or null if arg cannot be converted
	 */
	protected TextType convertToTextType(RapidType arg) {
		// Returns null for collections, widgets, null and any other unlisted type.
		TextType text = null;
		
		if (arg instanceof TextType) {
			text = (TextType)arg;
		} else if (arg instanceof NumberType) {
			text = new TextType(arg.toString());
		} else if (arg instanceof DateType) {
			text = new TextType(arg.toString());
		} else if (arg instanceof BooleanType) {
			text = new TextType(arg.toString());
		} else if (arg instanceof Item) {
			Item item = (Item) arg;
			// Follows the map's iteration order. Nested items recurse, and an Item with no
			// non-collection property yields null.
			for (RapidType value : item.getProperties().values()) {
				if (!(value instanceof RapidCollection)) { //ignore collections
					// the last non-collection property value wins
					text = this.convertToTextType(value);
				}
			}
		}
		
		return text;
	}	
}
