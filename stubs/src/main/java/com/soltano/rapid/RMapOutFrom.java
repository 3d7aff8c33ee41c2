/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * The ports through which data leaves the branches of a conditional.
 */
public interface RMapOutFrom extends RAbstractActivity {
}
