package com.soltano.codegen.lact.rapidnodes;

/**
 * An expression within a Rapid activity such as "Conditional", "Filter" or "Loop".
 */
public class RapidExpression {

	/**
	 * Either expression holds the whole text, or operation with left and right operands describes
	 * it; nothing here enforces one choice.
	 */
	private String language;
	private String expression;
	
	/*
	 * Default constructor
	 */
	public RapidExpression( ) {
		
	}
	
	
	
	/** Accessor methods */
	
	
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getExpression() {
		return expression;
	}
	/*
	 * use either this or use the left/right operand setters and operation setter
	 */
	public void setExpression(String expression) {
		this.expression = expression;
	}
	
	public void setOperation(String operation) {
		this.operation = operation;
	}
	
	public String getOperation() {
		return operation;
	}
	
	public RapidExpressionOperand getLeftOperand() {
		return leftOperand;
	}
	
	public RapidExpressionOperand getRightOperand() {
		return rightOperand;
	}
	
	//instance variables
	
	private String operation;
	
	/**
	 * Both operands stay null until set, as in the whole-text form.
	 */
	private RapidExpressionOperand leftOperand;
	private RapidExpressionOperand rightOperand;
	
	public void setLeftOperand(RapidExpressionOperand leftOperand) {
		this.leftOperand = leftOperand;
	}
	
	public void setRightOperand(RapidExpressionOperand rightOperand) {
		this.rightOperand = rightOperand;
	}
}
