/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * An input port of a process.
 */
public interface RProcessInput extends RInput, ROutput, RIONode {
}
