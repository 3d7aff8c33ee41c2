package com.soltano.codegen.rapid.java.library;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An Item is the record that Rapid activities pass around: an ordered set of named
 * properties. A property value is any RapidType, including another Item or a
 * RapidCollection, so Items nest. One property name is the default property path,
 * under which a lone value is held.
 */
public class Item extends RapidType implements Comparable<Item> {

    /**
     * Insertion order is kept, which getProperties, toString and the first-value fallback depend
     * on.
     */
    private Map<String, RapidType> properties = new LinkedHashMap<String, RapidType>();
    /**
     * The default path starts as "value", and copyItem carries it over.
     */
    private String defaultPropertyPath = "value";

    public void addProperty(String name, RapidType value) {
        // The name match is exact. An existing name keeps its position with the new value, while a
        // name differing only in case becomes a second entry.
        this.properties.put(name, value);
    }

    public void addProperty(String name, String value) {
        addProperty(name, new TextType(value));
    }

    public void addProperty(String name, Number value) {
        addProperty(name, new NumberType(value));
    }

    public void addProperty(String name, Boolean value) {
        addProperty(name, new BooleanType(value));
    }

    public void addProperty(Property property) {
        addProperty(property.getName(), property.getValue());
    }

    /**
     * @return the value of the named property, whatever the case of its name, or null if there is none
     */
    public RapidType getPropertyValue(String name) {
        // An exact name wins over its case variants. Otherwise the first name in insertion order
        // that matches ignoring case is returned.
        if (this.properties.containsKey(name)) {
            return this.properties.get(name);
        }
        for (Map.Entry<String, RapidType> property : this.properties.entrySet()) {
            if (property.getKey().equalsIgnoreCase(name)) {
                return property.getValue();
            }
        }
        return null;
    }

    /**
     * Removes the named property, or else every property of that name in another case
     */
    public void removeProperty(String name) {
        // Names in another case are removed, all of them, only when the exact name was absent or
        // held null.
        if (this.properties.remove(name) == null) {
            this.properties.keySet().removeIf(key -> key.equalsIgnoreCase(name));
        }
    }

    /**
     * @return the properties, name to value, in the order they were added
     */
    public Map<String, RapidType> getProperties() {
        return this.properties;
    }

    public String getDefaultPropertyPath() {
        return this.defaultPropertyPath;
    }

    public void setDefaultPropertyPath(String defaultPropertyPath) {
        this.defaultPropertyPath = defaultPropertyPath;
    }

    /**
     * @return the value of the default property, else the first value, or null if this Item is empty
     */
    public RapidType getDefaultOrFirstAvailableValue() {
        // The default path is looked up by exact case, unlike getPropertyValue.
        RapidType value = this.properties.get(this.defaultPropertyPath);
        // A missing or null default falls back to the first property, whose value may itself be
        // null.
        if (value == null && !this.properties.isEmpty()) {
            value = this.properties.values().iterator().next();
        }
        return value;
    }

    public boolean isEmpty() {
        return this.properties.isEmpty();
    }

    @Override
    public RapidType copy() {
        return copyItem();
    }

    public Item copyItem() {
        Item item = new Item();
        item.defaultPropertyPath = this.defaultPropertyPath;
        for (Map.Entry<String, RapidType> property : this.properties.entrySet()) {
            // Each value is copied through copy(), so every value must be non-null.
            item.addProperty(property.getKey(), property.getValue().copy());
        }
        return item;
    }

    public int compareTo(Item o) {
        // The other item's text is compared with this one's, so sorting orders Items by toString
        // in descending order.
        return o.toString().compareTo(this.toString());
    }

    public String toString() {
        String printableObject = "";

        for (Map.Entry<String, RapidType> property : this.properties.entrySet()) {
            RapidType value = property.getValue();
            if (value instanceof Item || value instanceof RapidCollection) {
                // A nested item or collection prints its name on its own line, then its own text
                // indented by RapidUtil.indentLines.
                printableObject += property.getKey() + "\n";
                printableObject += RapidUtil.indentLines(value.toString());
            } else {
                // Other values print as "name: value". Every line, the last included, ends with
                // \n, and an empty Item prints as "".
                printableObject += String.format("%s: %s\n", property.getKey(), value);
            }
        }
        return printableObject;
    }
}
