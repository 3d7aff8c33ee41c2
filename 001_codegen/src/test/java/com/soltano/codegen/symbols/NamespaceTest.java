/*
 * Checks Namespace symbol creation. Names lose characters an identifier cannot hold, and a
 * clashing name gets a numeric suffix. A key object gets at most one symbol, and HIERARCHY
 * uniqueness avoids names already used in other namespaces.
 */
package com.soltano.codegen.symbols;

import static org.junit.Assert.assertEquals;

import com.soltano.codegen.symbols.exception.DuplicateSymbolKeyException;

import org.junit.Test;

/**
 * Unique symbol names, as RapidTreeBuilder asks them for process names.
 */
public class NamespaceTest {

	@Test
	public void clashingNamesAreMadeUniqueAndKeysFindTheirSymbol() {
		Namespace ns = Namespace.makeTopLevelNamespace();
		Object first = new Object();
		Symbol a = ns.makeSymbol(first, "Get Orders");
		Symbol b = ns.makeSymbol(new Object(), "Get Orders");
		Symbol c = ns.makeSymbol(new Object(), "9 lives!");
		// Worked example: Get Orders drops its space, the second Get Orders becomes GetOrders1,
		// and 9 lives! becomes __9lives_.
		assertEquals("_GetOrders", a.toString());
		assertEquals("GetOrders1", b.toString());
		assertEquals("__9lives_", c.toString());
		assertEquals(a, ns.findSymbol(first));
	}

	@Test(expected = DuplicateSymbolKeyException.class)
	public void aKeyGetsOnlyOneSymbol() {
		Namespace ns = Namespace.makeTopLevelNamespace();
		Object key = new Object();
		ns.makeSymbol(key, "p");
		ns.makeSymbol(key, "p");
	}

	@Test
	public void aHierarchyUniqueNameAvoidsTheNamesOfEveryNamespace() {
		Namespace top = Namespace.makeTopLevelNamespace();
		Symbol local = top.makeChildNamespace().makeSymbol("x");
		assertEquals("_x", local.toString());
		// A sibling namespace already holds x, so the HIERARCHY symbol becomes x1 rather than _x.
		assertEquals("x1", top.makeChildNamespace().makeSymbol(null, "x", Uniqueness.HIERARCHY).toString());
	}
}
