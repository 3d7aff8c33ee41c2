package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

public final class RapidUtil {

    /**
     * MULTILINE plus ".+" tabs every non-empty line and leaves empty lines as they are. For
     * example, "a\n\nb" becomes "\ta\n\n\tb".
     */
    private static Pattern LINE_PATTERN = Pattern.compile("^(.+)$", Pattern.MULTILINE);
    private static final String PROPERTY_TMPDIR = "java.io.tmpdir";

    /**
     * This class is final utility class with static methods only, and is therefore not instantiable.
     */
    private RapidUtil() {

    }

    public static String indentLines(String toIndent) {
        return LINE_PATTERN.matcher(toIndent).replaceAll("\t$1");
    }

    /**
     * The declared type must be exactly Item.class. A subclass does not count.
     */
    public static boolean isItemCollection(RapidType t) {
        return (isRapidCollection(t, Item.class));
    }

    /**
     * A null type accepts any RapidCollection.
     */
    public static boolean isRapidCollection(RapidType t, Class type) {
        if (t instanceof RapidCollection) {
            RapidCollection col = (RapidCollection) t;
            if (type == null || col.getCollectionType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * The returned path always ends with File.separator.
     */
    public static String getTemporaryDirectory() {
        String systemTempPath = System.getProperty(PROPERTY_TMPDIR);

        if (systemTempPath == null) {
            RapidLogger.error("Unable to get system property for temporary directory.", new Exception("Rapid Utility Failure."));
        }

        systemTempPath = ensureFinalSlash(systemTempPath);
        return systemTempPath;
    }

    /**
     * The directory is named "soltano" plus the current millisecond time. If that name already
     * exists, it loops until the clock moves on. The method is synchronized so concurrent callers
     * do not race for one name.
     */
    public static synchronized File makeTemporaryDirectory() {
        File resourceDir = new File(getTemporaryDirectory());
        File tempDir = null;

        while (tempDir == null) {
            String path = String.valueOf(System.currentTimeMillis());
            tempDir = new File(resourceDir, "soltano" + path);
            if (tempDir.exists()) {
                tempDir = null;
            }
        }

        tempDir.mkdir();
        return tempDir;
    }

    /**
     * An Item collection is returned as the same instance, not copied. Null gives an empty
     * collection. Other collections have each element wrapped, and a single value becomes a
     * one-element collection.
     */
    public static RapidCollection<Item> enforceItemCollection(RapidType input) {
        if (isItemCollection(input)) {
            return (RapidCollection<Item>) input;
        }

        RapidCollection<Item> asCollection = new RapidCollection<Item>(Item.class);

        if (input == null) {
            return asCollection;
        }

        if (isRapidCollection(input, null)) {
            RapidCollection<RapidType> col = (RapidCollection<RapidType>) input;
            for (RapidType element : col) {
                asCollection.add(convertPrimitiveToItem(element));
            }

            return asCollection;

        } else if (input instanceof Item) {
            asCollection = new RapidCollection<Item>(Item.class);
            asCollection.add((Item) input);
        } else {
            asCollection = new RapidCollection<Item>(Item.class);
            asCollection.add(convertPrimitiveToItem(input));
        }

        return asCollection;
    }

    /**
     * A non-Item value is stored under the new item's default property path. Null gives an empty
     * Item.
     */
    public static Item convertPrimitiveToItem(RapidType t) {
        if (t instanceof Item) {
            return (Item) t;
        }

        Item asItem = new Item();

        if (t != null) {
            asItem.addProperty(asItem.getDefaultPropertyPath(), t);
        }
        return asItem;
    }

    /**
     * Flattens the values found at the path across all items. Item collections are spliced in,
     * other collections are wrapped element by element, single values are wrapped, and items
     * without the path are skipped.
     */
    public static RapidCollection<Item> subCollection(RapidCollection<Item> input, String path) {
        RapidCollection<Item> subCollection = new RapidCollection<Item>(Item.class);

        for (Item element : input) {
            RapidType cur = ItemsDotPath.getPropertyValueByPath(element, path);


            if (cur == null) {
                continue;
            } else if (isItemCollection(cur)) {
                RapidCollection<Item> itemColl = (RapidCollection<Item>) cur;
                subCollection.addAll(itemColl);
            } else if (isRapidCollection(cur, null)) {

                RapidCollection<RapidType> col = (RapidCollection<RapidType>) cur;
                for (RapidType element2 : col) {
                    Item currentElementAsItem = RapidUtil.convertPrimitiveToItem(element2);
                    subCollection.add(currentElementAsItem);
                }
            } else {
                subCollection.add(convertPrimitiveToItem(cur));
            }
        }

        return subCollection;
    }

    @SuppressWarnings("unchecked")
    public static RapidCollection<Item> combineItemData(RapidType... inputs) {
        Item collapsedItem = new Item();
        RapidCollection<Item> collapsedInstances = new RapidCollection<Item>(Item.class);

        if (inputs == null) {
            return collapsedInstances;
        }

        for (RapidType input : inputs) {

            if (input instanceof Item) {
                Item tempItem = (Item) input;
                copyoverItemContents(tempItem, collapsedItem);
            } else if (input instanceof RapidCollection) {
                RapidCollection<?> tempCollection = (RapidCollection<?>) input;
                RapidCollection<Item> collectionAsCollectionItem = RapidUtil.enforceItemCollection(tempCollection);
                collapsedInstances.addAll(collectionAsCollectionItem);
            }
        }

        // if there is stuff in the collapsed item, need to add it to the top level collection
        if (collapsedItem.getProperties().size() > 0) {
            collapsedInstances.add(collapsedItem);
        }
        return collapsedInstances;
    }

    /**
     * Recursively merges instance into collapsedItem. Nested Items merge into an existing Item
     * under the same key, or into a new one. Collections are appended to the existing value. Other
     * values are copied and added under their key.
     */
    public static void copyoverItemContents(Item instance, Item collapsedItem) {
        java.util.Map<String, RapidType> allInstanceProperties = instance.getProperties();
        for (String key : allInstanceProperties.keySet()) {
            RapidType field = allInstanceProperties.get(key);
            RapidType itemValue = collapsedItem.getPropertyValue(key);

            if (field instanceof Item) {
                Item collapseField = null;

                if (itemValue == null || !(itemValue instanceof Item)) {
                    collapseField = new Item();
                    collapsedItem.addProperty(key, collapseField);
                } else {
                    collapseField = (Item) itemValue;
                }
                Item tempFieldAsItem = (Item) field;
                RapidUtil.copyoverItemContents(tempFieldAsItem, collapseField);
            } else if (field instanceof RapidCollection) {
                RapidCollection<?> tempItemAsCollection = (RapidCollection<?>) field;
                Class<?> colType = tempItemAsCollection.getCollectionType();
                // Only an exact Item.class element type takes the item-merging path.
                if (colType.equals(Item.class)) {
                    RapidCollection<RapidType> fieldAsCollection = (RapidCollection<RapidType>) tempItemAsCollection;
                    RapidUtil.populateItemCollection(itemValue, collapsedItem, key, fieldAsCollection);
                } else {
                    RapidCollection<RapidType> rawValueAsCollection = (RapidCollection<RapidType>) tempItemAsCollection;
                    RapidUtil.populateRapidCollection(colType, itemValue, collapsedItem, key, rawValueAsCollection);
                }
            } else {
                collapsedItem.addProperty(key, field.copy());
            }
        }
    }

    /**
     * This method takes an item and extracts all possible paths from it.  It then returns that set of paths (including both primitive and nested items).  It also handles complex paths such as data within Array Lists
     *
     * @param instance The Item from which to extract paths
     * @return A set of all possible paths in the given item
     */
    public static Set<String> getAllPropertyPaths(Item instance) {
        // For {a:{b:1}, c:[x]} with non-item elements, this yields "a.b" and "c". Every element of
        // an item collection contributes its paths, and duplicates collapse in the set. Empty
        // Items and empty item collections add no path.
        java.util.Map<String, RapidType> allInstanceProperties = instance.getProperties();
        Set<String> allPropertyPaths = new HashSet<String>();
        for (String key : allInstanceProperties.keySet()) {
            String keyClone = key;
            RapidType field = allInstanceProperties.get(key);
            if (field instanceof Item) {
                Item tempFieldAsItem = (Item) field;
                //To get all the paths here, add the results in inner key placed after a "."
                for (String innerKey : getAllPropertyPaths(tempFieldAsItem)) {
                    allPropertyPaths.add(keyClone + "." + innerKey);
                }
            } else if (field instanceof RapidCollection) {
                RapidCollection<?> tempFieldAsCollection = (RapidCollection<?>) field;
                // only collections of items are drilled into
                if (tempFieldAsCollection.getCollectionType().getName().equals(Item.class.getName())) {
                    Iterator<?> tempIterator = tempFieldAsCollection.iterator();
                    while (tempIterator.hasNext()) {
                        Item individualInstance = (Item) tempIterator.next();

                        for (String cur : getAllPropertyPaths(individualInstance)) {
                            String simpleKey = keyClone + "." + cur;
                            allPropertyPaths.add(simpleKey);
                        }
                    }
                } else {
                    allPropertyPaths.add(keyClone);
                }
            } else {
                allPropertyPaths.add(keyClone);
            }
        }
        return allPropertyPaths;
    }

    @SuppressWarnings("unchecked")
    private static void populateItemCollection(RapidType itemValue, Item collapsedItem, String key, RapidCollection<RapidType> rawValue) {
        RapidCollection<Item> itemValueAsCollection = new RapidCollection<Item>(Item.class);
        if (itemValue != null && itemValue instanceof RapidCollection<?>) {
            RapidCollection<?> tempCollection = (RapidCollection<?>) itemValue;
            if (tempCollection.getCollectionType().equals(Item.class)) {
                for (Item existingItem : (RapidCollection<Item>) itemValue) {
                    itemValueAsCollection.add(existingItem.copyItem());
                }
            }
            collapsedItem.removeProperty(key);
        }

        collapsedItem.addProperty(key, itemValueAsCollection);
        for (RapidType element : rawValue) {
            Item instanceElementAsItem = (Item) element;
            Item mergedCollectionElementItem = new Item();
            RapidUtil.copyoverItemContents(instanceElementAsItem, mergedCollectionElementItem);
            itemValueAsCollection.add(mergedCollectionElementItem);
        }
    }

    @SuppressWarnings("unchecked")
    private static void populateRapidCollection(Class<?> colType, RapidType itemValue, Item collapsedItem, String key, RapidCollection<RapidType> rawValue) {
        RapidCollection<RapidType> itemValueAsCollection = new RapidCollection<RapidType>((Class<RapidType>) colType);
        if (itemValue != null && itemValue instanceof RapidCollection<?>) {
            RapidCollection<?> tempCollection = (RapidCollection<?>) itemValue;
            if (tempCollection.getCollectionType().equals(colType)) {
                itemValueAsCollection.addAll((RapidCollection<RapidType>) itemValue);
            }
            collapsedItem.removeProperty(key);
        }

        collapsedItem.addProperty(key, itemValueAsCollection);
        for (RapidType element : rawValue) {
            RapidType elementCopy = element.copy();
            itemValueAsCollection.add(elementCopy);
        }
    }

    /**
     * If not already ending in a slash, adds a slash to the given string
     * @param path Path to check
     * @return The input path, guaranteed to end with a slash
     */
    private static String ensureFinalSlash(String path) {
        return ensureFinalSlash(path, null);
    }

    /**
     * If not already ending in a slash, adds a slash (or the specified slash) to the given string
     * @param path Path to check
     * @param fileSlash Optional slash to use instead of the File.separator slash, in case of cross platform development
     * @return The input path, guaranteed to end with a slash (of some flavor)
     */
    private static String ensureFinalSlash(String path, String fileSlash) {

        if (fileSlash == null) {
            fileSlash = File.separator;
        }

        if (!path.endsWith(fileSlash)) {
            path += fileSlash;
        }

        return path;
    }

    /**
     * Keeps descending through Items until it reaches a value that is not an Item.
     */
    public static RapidType getFirstValue(Item instance) {
        RapidType firstValue = instance.getDefaultOrFirstAvailableValue();

        //recursive drill down to pull out the set default if there is one, else some value or another
        if (firstValue instanceof Item) {
            firstValue = getFirstValue((Item) firstValue);
        }
        //return the value we've dug out
        return firstValue;
    }

    public static RapidType getFirstValue(Item instance, String path) {
        RapidType firstValue = ItemsDotPath.getPropertyValueByPath(instance, path);

        //recursive drill down to pull out the set default if there is one, else some value or another
        if (firstValue instanceof Item) {
            firstValue = getFirstValue((Item) firstValue);
        }
        //return the value we've dug out
        return firstValue;
    }
}
