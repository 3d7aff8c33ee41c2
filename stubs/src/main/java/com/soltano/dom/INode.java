/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom;

/**
 * A node of a UIML document.
 */
public interface INode {
}
