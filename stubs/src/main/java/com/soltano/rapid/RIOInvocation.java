/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * The invocation of a port of the process.
 */
public interface RIOInvocation extends RInvocable {

	RIONode getTarget();
}
