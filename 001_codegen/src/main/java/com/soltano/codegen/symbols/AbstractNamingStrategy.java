/*
 * Base for naming strategies: it copies the constructor's reserved names into its own set, which
 * subclasses read when implementing generateName.
 */
package com.soltano.codegen.symbols;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractNamingStrategy {

	private HashSet<String> reservedNames = new HashSet<String>();
	
	public AbstractNamingStrategy(Set<String> names) {
		// A null set leaves no names reserved.
		if (names != null) {
			reservedNames.addAll(names);
		}
	}

	protected HashSet<String> getReservedNames() {
		return reservedNames;
	}

	public abstract String generateName(Namespace namespace,
			String preferredName, Uniqueness uniqueness);

}
