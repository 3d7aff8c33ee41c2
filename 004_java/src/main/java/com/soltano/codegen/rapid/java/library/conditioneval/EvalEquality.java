/*
 * Decides "equals", "lessthan" or "greaterthan" between two operands of the same value kind.
 * evaluate chooses a comparison from the runtime types of both operands. Any mismatched or
 * unhandled pair, such as a number against text, yields false. Each comparison works out the
 * ordering of left and right and returns true only when it agrees with the condition string.
 * Unrecognised condition strings give false.
 */
package com.soltano.codegen.rapid.java.library.conditioneval;

import com.soltano.codegen.rapid.java.library.BooleanType;
import com.soltano.codegen.rapid.java.library.DateType;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidType;
import com.soltano.codegen.rapid.java.library.TextType;

/**
 * Evaluates equality when a condition is "equals", "lessthan", or "greaterthan".
 * 
 *
 */
public class EvalEquality extends Evaluator {
	
/**
 * Matched by exact, case-sensitive string equality against "equals", "lessthan" and "greaterthan".
 */
private String evalCondition;

	public EvalEquality(RapidType left, String op, RapidType right, String evalCondition) {
		super(left, op, right);
		this.evalCondition = evalCondition;
	}

	@Override
	public boolean evaluate() {
		
		boolean result = false;
		
		if (this.leftOp instanceof NumberType && this.rightOp instanceof NumberType) {
			result = compareNumbers();
		} else if (this.leftOp instanceof TextType && this.rightOp instanceof TextType) {
			result = compareText();
		} else if (this.leftOp instanceof DateType && this.rightOp instanceof DateType) {
			result = compareDate();
		} else if (this.leftOp instanceof BooleanType && this.rightOp instanceof BooleanType) {
			result = compareBoolean();
		} 
		return result;
	}

	private boolean compareBoolean() {
		boolean result = false;
		
		if (this.evalCondition.equals("equals")) {
			// Booleans support only "equals"; the text form is parsed so "TRUE" and "true" both
			// read as true, and any other text reads as false.
			boolean left = new Boolean(this.leftOp.toString()).booleanValue();	
			boolean right = new Boolean(this.rightOp.toString()).booleanValue();

			result = (left == right);
		}
		return result;
	}

	private boolean compareDate() {
		boolean result = false;
		
		long left = ((DateType) this.leftOp).toLong();
		long right = ((DateType) this.rightOp).toLong();
		
		if (left > right) {
			if (this.evalCondition.equals("greaterthan")) {
				return true;
			} 
		} 
		
		if (left < right) {
			if (this.evalCondition.equals("lessthan")) {
				return true;
			}
		} 
		
		if (left == right) {
			if (this.evalCondition.equals("equals")) {
				return true;
			}
		} 

		return result;
	}

	private boolean compareText() {
		boolean result = false;
		
		String left = this.leftOp.toString();
		String right = this.rightOp.toString();
		
		if (left == null || right == null) { 
			if (left == null && right == null) {
				return true; //null == null
			}
		   return false; //left or right is null
		}
		
		
		// Plain String.compareTo is case-sensitive, unlike TextType's own ordering: "Zebra" is
		// less than "apple" here.
		if (left.compareTo(right) > 0) {
			if (this.evalCondition.equals("greaterthan")) {
				return true;
			} 
		} 
		
		if (left.compareTo(right) < 0) {
			if (this.evalCondition.equals("lessthan")) {
				return true;
			}
		} 
		
		if (left.compareTo(right) == 0) {
			if (this.evalCondition.equals("equals")) {
				return true;
			}
		} 
		return result;
	}

	private boolean compareNumbers() {
		boolean result = false;
		
		// Both operands are parsed from their text into floats, so "2.5" against "10" compares as
		// 2.5 < 10 and lessthan holds, whereas text order would put "10" first.
		float left = new Float(this.leftOp.toString());
		float right = new Float(this.rightOp.toString());
		
		if (left > right) {
			if (this.evalCondition.equals("greaterthan")) {
				return true;
			} 
		} 
		
		if (left < right) {
			if (this.evalCondition.equals("lessthan")) {
				return true;
			}
		} 
		
		if (left == right) {
			if (this.evalCondition.equals("equals")) {
				return true;
			}
		} 

		return result;
	}

	
}
