package com.soltano.codegen.rapid.java.library;

/**
 * Reads and writes the properties of an Item by a dot path such as "order.customer.name".
 */
public final class ItemsDotPath {

    private ItemsDotPath() {

    }

    /**
     * Gets the value at a dot path. Through a collection of Items, the values of its elements
     * are gathered into a collection.
     *
     * @return the value, or null if the path is missing
     */
    @SuppressWarnings("unchecked")
    public static RapidType getPropertyValueByPath(Item item, String dotPath) {
        int dot = dotPath.indexOf('.');
        if (dot < 0) {
            return item.getPropertyValue(dotPath);
        }
        RapidType value = item.getPropertyValue(dotPath.substring(0, dot));
        String remainingPath = dotPath.substring(dot + 1);

        if (value instanceof Item) {
            return getPropertyValueByPath((Item) value, remainingPath);
        } else if (RapidUtil.isItemCollection(value)) {
            RapidCollection<RapidType> values = new RapidCollection<RapidType>(RapidType.class);
            for (Item element : (RapidCollection<Item>) value) {
                RapidType elementValue = getPropertyValueByPath(element, remainingPath);
                if (elementValue != null) {
                    values.add(elementValue);
                }
            }
            return values.isEmpty() ? null : values;
        }
        return null;
    }

    /**
     * Sets the value at a dot path, creating the Items on the way. Through a collection of Items,
     * the value is set in each element. A null value removes the property.
     */
    @SuppressWarnings("unchecked")
    public static void setPropertyValueByPath(String dotPath, Item item, RapidType value) {
        int dot = dotPath.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                item.removeProperty(dotPath);
            } else {
                item.addProperty(dotPath, value);
            }
            return;
        }
        String name = dotPath.substring(0, dot);
        String remainingPath = dotPath.substring(dot + 1);
        RapidType child = item.getPropertyValue(name);

        if (RapidUtil.isItemCollection(child)) {
            for (Item element : (RapidCollection<Item>) child) {
                setPropertyValueByPath(remainingPath, element, value);
            }
            return;
        } else if (!(child instanceof Item)) {
            if (value == null) {
                return;
            }
            child = new Item();
            item.addProperty(name, child);
        }
        setPropertyValueByPath(remainingPath, (Item) child, value);
    }
}
