/*
 * Keeps one process-wide map from component names to their values, created on the first call to
 * getInstance. Inserting under an existing name replaces the earlier value. Lookups of unknown
 * names return null, so hasComponent is what tells an absent name apart from a stored null.
 */
package com.soltano.codegen.rapid.java.library;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Holds a cached set of UI components.
 *
 */
public class UIComponentStore {

	private Map<String, RapidType> uiMap = new HashMap<String, RapidType>();
	
	private UIComponentStore() {
	}
	
	private static UIComponentStore instance = null;
	
	public static UIComponentStore getInstance() {
		if (UIComponentStore.instance == null) {
			UIComponentStore.instance = new UIComponentStore();
		}
		return UIComponentStore.instance;
	}
	
	
	public void insertUIComponent(String componentName, RapidType javaComponentValue) {
		this.uiMap.put(componentName, javaComponentValue);
	}
	

	public RapidType getUIComponent(String componentName) {
		return this.uiMap.get(componentName);
	}
	

	public boolean hasComponent(String componentName) {
		return this.uiMap.containsKey(componentName);
	}
}
