/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A literal value.
 */
public interface RLiteral extends RInvocable {

	RType getType();

	String getValue();
}
