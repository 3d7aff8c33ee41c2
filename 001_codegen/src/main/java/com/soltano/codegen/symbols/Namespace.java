package com.soltano.codegen.symbols;

import com.soltano.codegen.symbols.exception.DuplicateSymbolKeyException;

import java.util.HashMap;
import java.util.Map;

/**
 * Every namespace in one hierarchy shares the top level's naming strategy and key map, so a key
 * can be registered only once across the whole hierarchy.
 */
public class Namespace {

	private Namespace parentNamespace;
	private Symbol name; // used for identifying code blocks
	private AbstractNamingStrategy namingStrategy;
	private Map<Object, Symbol> keyToSymbolMap;
	
	private Namespace(Namespace parent, Symbol myNameIfCodeBlock,
			AbstractNamingStrategy nameStrategy) {
		// The top level gets only a strategy and each child gets only a parent. Passing both or
		// neither is rejected.
		boolean exactlyOneOfParentAndNameStrategy =
			(parent != null) ^ (nameStrategy != null);
		if (!exactlyOneOfParentAndNameStrategy) {
			throw new IllegalStateException(
				"1 and only 1 of the two args parent and nameStrategy may be specified.");
		}

		this.parentNamespace = parent;
		this.name = myNameIfCodeBlock;

		// If this is a child namespace, get naming strategy from parent.
		this.namingStrategy = (parent != null) ? parent.getNamingStrategy()
			: nameStrategy;
		
		// If this is top-level namespace, create keyToSymbolMap.
		// Otherwise, get it from parent.
		if (this.parentNamespace == null) {
			this.keyToSymbolMap = new HashMap<Object, Symbol>();
		}
		else {
			// This is the parent's map instance, not a copy.
			this.keyToSymbolMap = this.parentNamespace.keyToSymbolMap;
		}
	}

	/**
	 * Factory method for creating top level namespace. Enforces that the top
	 * level namespace is the only one with a naming strategy. All other
	 * namespaces get their naming strategy from the top level namespace.
	 * 
	 * @param nameStrategy
	 *            strategy for naming symbols in this namespace hierarchy
	 * @return the top level namespace
	 */
	public static Namespace makeTopLevelNamespace(
			AbstractNamingStrategy nameStrategy) {
		// A null strategy falls back to DefaultNamingStrategy.
		if (nameStrategy == null) {
			nameStrategy = new DefaultNamingStrategy();
		}
		return new Namespace(null, null, nameStrategy);
	}

	/**
	 * Factory method for creating top level namespace. Enforces that the top
	 * level namespace is the only one with a naming strategy. All other
	 * namespaces get their naming strategy from the top level namespace.
	 * 
	 * @return the top level namespace with a default naming strategy.
	 */
	public static Namespace makeTopLevelNamespace() {
		return makeTopLevelNamespace(null);
	}
	
	/**
	 * Factory method for creating a child namespace that gets its script naming
	 * strategy from its parent.
	 * @param nameIfCodeBlock
	 * 		<null> unless the namespace corresponds to a block of code
	 * @return a namespace that is a child of "this" namespace
	 */
	public Namespace makeChildNamespace(Symbol nameIfCodeBlock) {
		return new Namespace(this, nameIfCodeBlock, null);
	}

	/**
	 * Factory method for creating a child namespace that gets its script naming
	 * strategy from its parent.
	 * @return a namespace that is a child of "this" namespace
	 */
	public Namespace makeChildNamespace() {
		return makeChildNamespace(null);
	}
	
	/**
	 * 
	 * @return the namespace (if any) that contains "this" namespace. <null>
	 *         indicates that this is the top level namespace.
	 */
	public Namespace getParentNamespace() {
		return parentNamespace;
	}

	/**
	 * 
	 * @return <null> unless this namespace corresponds to a block of code.
	 */
	public Symbol getName() {
		return name;
	}

	/**
	 * @return the naming strategy in place for this namespace hierarchy.
	 */
	private AbstractNamingStrategy getNamingStrategy() {
		return namingStrategy;
	}

	/**
	 * Finds keys registered from any namespace in the hierarchy, not only this one.
	 */
	public Symbol findSymbol(Object key) {
		return keyToSymbolMap.get(key);
	}

	public Symbol makeSymbol(Object key, String preferredName, Uniqueness uniqueness)
			throws DuplicateSymbolKeyException {
		// A null key is never stored, so it is never a duplicate and may be used any number of
		// times.
		if (keyToSymbolMap.containsKey(key)) {
			throw new DuplicateSymbolKeyException(key);
		}
		
		// No name is generated here; it is fixed on the symbol's first toString.
		Symbol symbol = new Symbol(this, preferredName, uniqueness);
		
		// Symbols with a <null> key are not registered for lookup
		if (key != null) {
			keyToSymbolMap.put(key, symbol);
		}
		
		return symbol;
	}

	public Symbol makeSymbol(Object key, String preferredName) {
		return makeSymbol(key, preferredName, Uniqueness.NAMESPACE);
	}

	public Symbol makeSymbol(String preferredName) {
		return makeSymbol(null, preferredName, Uniqueness.NAMESPACE);
	}

	/**
	 * Generate a unique name for the symbol.
	 * 
	 * @return the calculated name - is guaranteed to be unique.
	 */
	String calculateName(Symbol symbol) {
		// Each call reserves another name with the strategy. Symbol calls this only while its name
		// is not yet locked.
		return namingStrategy.generateName(symbol.getNamespace(),
			symbol.getDesiredName(), symbol.getUniqueness());
	}
}
