/*
 * Stands in for the Soltano designer's UIML document model, which cannot be had.
 */
package com.soltano.dom;

/**
 * An element of a UIML document.
 */
public interface IElement extends INode {
}
