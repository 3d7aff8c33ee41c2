/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * A field transformation of an aggregate, map, mask or merge activity.
 */
public interface RTransform extends RAbstractActivity {
}
