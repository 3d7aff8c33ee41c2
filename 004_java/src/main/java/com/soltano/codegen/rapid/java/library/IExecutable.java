package com.soltano.codegen.rapid.java.library;

/**
 * An "executable" gives a class the ability to implement some functionality when called.
 * 
 */
public interface IExecutable {

	/**
	 * Used for executing a function.
	 * @return a result of type RapidType from the implemented function.
	 */
	public RapidType execute();
}
