package com.soltano.codegen.symbols;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A name is unique within its namespace. A HIERARCHY name also keeps that name out of every other
 * namespace, and a HIERARCHY request avoids every name already handed out anywhere.
 */
public class DefaultNamingStrategy extends AbstractNamingStrategy {

	private Set<String> allNames = new HashSet<String>();
	private Set<String> hierarchyUniqueNames = new HashSet<String>();
	private Map<Namespace, Set<String>> namespaceNamesMap =
		new HashMap<Namespace, Set<String>>();

	/**
	 * Shared by all requests and never reset, so suffixes keep rising across different names and
	 * namespaces.
	 */
	private int counter = 0;

	public DefaultNamingStrategy(Set<String> names) {
		super(names);
	}

	public DefaultNamingStrategy() {
		this(null);
	}

	@Override
	public String generateName(Namespace namespace, String preferredName,
		Uniqueness uniqueness) {
		String candidateName = enforceValidIdentifier(preferredName);
		// TODO see if simple prefix will conflict with too many symbols
		// - may want to change prefix to something specific to the namespace
		// so there's less chance of introducing new collisions when try to
		// make name unique
		// - only advantage of keeping this small is for readability and
		// maybe soft real-time reasons - is that really a concern for
		// generated apps?
		String namePrefix = "_";

		// Temporary original name that we will tack increasing number to
		// successively to get truly unique name.
		String originalName = candidateName;

		// The first try is the name with an underscore prefix. Retries drop the prefix and append
		// the counter, so "foo" gives "_foo", then "foo1", "foo2" and so on.
		candidateName = new StringBuilder()
			.append(namePrefix)
			.append(candidateName)
			.toString();

		// Keep increasing number until there is no conflict (OK to leave while-loop)
		Set<String> allNamesInUse = getAllNamesInUse();
		Set<String> namesInNamespace = getNamesInNamespace(namespace);
		HashSet<String> reservedNames = getReservedNames();
		boolean nameConflict;
		do {
			// Names claimed with HIERARCHY block every request. A name used in any namespace
			// blocks only HIERARCHY requests.
			nameConflict = 
				hierarchyUniqueNames.contains(candidateName) ||
				(uniqueness == Uniqueness.HIERARCHY && allNamesInUse.contains(candidateName)) ||
				namesInNamespace.contains(candidateName) ||
				reservedNames.contains(candidateName);
			if (nameConflict) {
				// Generate a unique name by incrementing the counter
				++counter;
				candidateName = String.format("%s%d", originalName, counter);
			}
		} while (nameConflict);

		// We found a unique name. Update the collection to reflect the new name
		namesInNamespace.add(candidateName);
		// Recorded for every request, so later HIERARCHY requests in other namespaces avoid it.
		allNamesInUse.add(candidateName);
		if (uniqueness == Uniqueness.HIERARCHY) {
			hierarchyUniqueNames.add(candidateName);
		}
		return candidateName;
	}

	protected Set<String> getAllNamesInUse() {
		return allNames;
	}
	
	protected Set<String> getNamesInNamespace(Namespace namespace) {
		// Sets are created on first use and looked up by Namespace equality.
		Set<String> namesInNamespace = namespaceNamesMap.get(namespace);
		if (namesInNamespace == null) {
			namesInNamespace = new HashSet<String>();
			namespaceNamesMap.put(namespace, namesInNamespace);
		}
		return namesInNamespace;
	}
	
	/**
	 * @param name
	 *            all space characters removed and non-alpha-numeric
	 *            characters replaced by underscores. If name begins with
	 *            numeric character or underscore, prepend underscore. If
	 *            <null> passed as arg, replace with "unnamed"
	 */
	public static String enforceValidIdentifier(String name) {
		// null means "unnamed"
		if (name == null) {
			name = "unnamed";
		}

		// Replace embedded spaces with nothing
		String result = name.replaceAll(" ", "");

		// replace any non-alpha-numeric chars with underscores
		result = result.replaceAll("[^a-zA-Z0-9_]", "_");

		// Ensure that leading character is not a number
		if (result.matches("^[0-9_].*")) {
			// A leading digit or underscore gets one more underscore: "2nd item!" becomes
			// "2nditem_" and then "_2nditem_".
			result = "_" + result;
		}

		return result;
	}
}
