/*
 * Describes one vocabulary class for code generation: its id, a mapping type and target, and the
 * tag it is used in. It also holds the class's methods and properties, each keyed by name, and its
 * listener attachers in the order they were added. All three collections start empty in the
 * constructor and only grow through the add methods.
 */
package com.soltano.codegen.vocab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class DClass {

    private String idField, mapsTypeField, mapsToField, usedInTagsField;
    private Map<String, DMethod> methods;
    private Map<String, DProperty> properties;
    private List<ListenerAttacher> listeners;

    public DClass(String id, String mapType, String mapTo, String usedInTag) {
        idField = id;
        mapsTypeField = mapType;
        mapsToField = mapTo;
        usedInTagsField = usedInTag;
        methods = new HashMap<String, DMethod>();
        properties = new HashMap<String, DProperty>();
        listeners = new ArrayList<ListenerAttacher>();
    }

    public String getID() {
        return idField;
    }

    public String getMapsTo() {
        return mapsToField;
    }

    public String getMapsType() {
        return mapsTypeField;
    }

    public String getUsedInTag() {
        return usedInTagsField;
    }

    public void addMethod(final DMethod method) {
        // Methods are keyed by name alone, so adding a second method with the same name replaces
        // the first.
        methods.put(method.getName(), method);
    }

    public DMethod getMethod(String name) {
        DMethod result = null;
        // An unknown name gives null.
        if (methods.containsKey(name)) {
            result = methods.get(name);
        }
        return result;
    }

    public void addProperty(final DProperty property) {
        // Properties are keyed by getNameField, so a duplicate name replaces the earlier entry.
        properties.put(property.getNameField(), property);
    }

    public DProperty getProperty(String name) {
        DProperty result = null;
        if (properties.containsKey(name)) {
            result = properties.get(name);
        }
        return result;
    }

    public void addListener(final ListenerAttacher l) {
        // The list keeps duplicates and insertion order.
        listeners.add(l);
    }

    public List<ListenerAttacher> getListeners() {
        // Returns the list field itself, so changes made by the caller show up in this class.
        return listeners;
    }

}
