/*
 * Selects which formatting path DataFormatter.execute runs for an operation.
 */
package com.soltano.codegen.rapid.java.library;

/**
 * Type operation
 *
 */
enum FormatType {
	NUMBER_TYPE,
	DATE_TYPE;
}
