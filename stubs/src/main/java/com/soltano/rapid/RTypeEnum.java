/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid;

/**
 * The data types.
 */
public enum RTypeEnum {
	BOOLEAN, DATE, ITEM, NUMBER, TEXT, WIDGET
}
