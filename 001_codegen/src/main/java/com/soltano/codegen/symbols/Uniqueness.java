package com.soltano.codegen.symbols;

/**
 * Scope over which a symbol name must be unique: only within its own
 * namespace, or across the whole namespace hierarchy.
 */
public enum Uniqueness {
	/**
	 * A HIERARCHY name also keeps that same name out of every other namespace.
	 */
	NAMESPACE, HIERARCHY
}
