package com.soltano.codegen.symbols;

import java.util.HashMap;
import java.util.Map;

/**
 * The name is generated lazily and then fixed. The desired name can change freely until then.
 */
public class Symbol {
	
	private final Namespace namespace; // namespace for which this symbol is unique
	private final Map<String, Object> metaDataMap = new HashMap<String, Object>();
	
	private String lockedName; // <null> means name not yet fixed/immutable
	private String desiredName;
	private Uniqueness uniqueness;
	
	Symbol(Namespace namespace, String preferredName, Uniqueness uniqueness) {
		this.namespace = namespace;
		setDesiredName(preferredName);
		this.uniqueness = uniqueness;
	}
	
	/**
	 * The first call reserves a name in the naming strategy, and every later call returns that
	 * same string.
	 */
	@Override
	public String toString() {
		// Lock the name at the time of being first being printed
		// - necesary since have references to symbol elsewhere and might
		// like printed string to change based on scope of symbol.
		
		if (!isNameLocked()) {
			lockedName = namespace.calculateName(this);
		}
		return lockedName;
	}
	
	Uniqueness getUniqueness() {
		return uniqueness;
	}
	
	Namespace getNamespace() {
		return namespace;
	}
	
	/**
	 * Ignored without notice once the name is locked.
	 */
	public void setDesiredName(String preferredName) {
		if (!isNameLocked()) {
			desiredName = preferredName;
		}
	}
	
	/**
	 * @return
	 * 		true if toString() has been called. This indicates that the string
	 * 		value has already been used and it would be difficult to change 
	 * 		what toString() returns.
	 */
	private boolean isNameLocked() {
		return lockedName != null;
	}
	
	String getDesiredName() {
		return desiredName;
	}
	
	public Object getMetaData(String key) {
		return metaDataMap.get(key);
	}
	
	/**
	 * A null value removes the key, so getMetaData returning null means the key is absent.
	 */
	public void setMetaData(String key, Object value) {
		if (value == null) {
			metaDataMap.remove(key);
		}
		else {
			metaDataMap.put(key, value);
		}
	}
}
