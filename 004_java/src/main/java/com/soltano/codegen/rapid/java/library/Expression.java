package com.soltano.codegen.rapid.java.library;

import java.util.List;

/**
 * Placeholder for evaluating generated grammar expressions.
 * 
 */
public abstract class Expression {

	/**
	 * Evaluate a math expression.  
	 * <NumberStringType:left> <+ - * / div mod> <NumberStringType:right> 
	 * returns a NumberType
	 */
	public NumberType evaluateMathExpression(List<RapidType> expressionValues) {
		// Every method here returns null. Callers get a result only from a subclass that overrides
		// it.
		return null;
	}
	
	/**
	 * Evaluate a boolean expression 
	 * <Data:left.simple> <is is_not < <= > >= li list contains> <Data:right>
	 * returns a BooleanType
	 */
	public BooleanType evaluateBooleanExpression(List<RapidType> expressionValues) {
		return null;
	}
	
	/**
	 * Evaluate any type of expression
	 * @param expressionValue 
	 */
	public RapidType evaluate(List<RapidType> expressionValue) {
		return null;
	}
}
