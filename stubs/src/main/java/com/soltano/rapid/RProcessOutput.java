/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * An output port of a process.
 */
public interface RProcessOutput extends ROutput, RInput, RIONode {
}
