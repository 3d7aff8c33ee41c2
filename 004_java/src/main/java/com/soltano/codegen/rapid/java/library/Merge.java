package com.soltano.codegen.rapid.java.library;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Combines the items of all input collections into one; items whose mapped values are equal are
 * folded into a single item.
 */
public class Merge implements IExecutable {
    private List<Mapping> mappings;
    private List<RapidCollection<Item>> itemCollections;

    /**
     * Item collections are copied element by element, so moving values leaves the caller's items
     * alone. A lone Item is wrapped without copying and is edited in place. Any other input type
     * is rejected.
     */
    public Merge(RapidType... inputCollections) {
        this.mappings = new LinkedList<Mapping>();
        this.itemCollections = new LinkedList<RapidCollection<Item>>();
        for (RapidType input : inputCollections) {
            RapidCollection<Item> inputAsCollection = null;
            if (RapidUtil.isItemCollection(input)) {
                inputAsCollection = RapidUtil.enforceItemCollection(input);
                this.itemCollections.add(inputAsCollection.copyRapidCollection());

            } else if (input instanceof Item) {
                inputAsCollection = RapidUtil.enforceItemCollection(input);
                this.itemCollections.add(inputAsCollection);

            } else {
                throw new IllegalArgumentException("Merge requires input of type RapidCollection<Item>. Got: " + input.getClass().getName());
            }
        }
    }

    /**
     * The two paths are handed to Mapping in reverse order.
     */
    public void createMapping(String toPathInFirst, String toPathInSecond) {
        Mapping mapping = new Mapping(toPathInSecond, toPathInFirst);
        this.mappings.add(mapping);
    }

    @Override
    public RapidType execute() {
        return executeMerge();
    }

    public RapidCollection<Item> executeMerge() {
        RapidCollection<Item> collectionToMerge = new RapidCollection<Item>(Item.class);
        for (RapidCollection<Item> col : this.itemCollections) {
            collectionToMerge.addAll(col);
        }

        // With no mappings, the result is the plain concatenation of the inputs and nothing is
        // combined.
        if (this.mappings.isEmpty()) {
            return collectionToMerge;
        }

        // merge instances with similar paths together
        java.util.Map<String, List<Item>> itemsToCombine = new HashMap<String, List<Item>>();
        // One builder is reused for every item and emptied after each item is grouped.
        StringBuilder key = new StringBuilder();
        for (Item element : collectionToMerge) {

            for (Mapping mapping : this.mappings) {
                String path1 = mapping.getFromField();
                String path2 = mapping.getToField();

                // A mapping whose source value is missing adds nothing to this item's key.
                RapidType value1 = ItemsDotPath.getPropertyValueByPath(element, path1);

                if (value1 == null) {
                    continue;
                }

                //First remove old location for use in key
                ItemsDotPath.setPropertyValueByPath(path1, element, null);

                // The value is moved to the target path, so items that are combined carry it at
                // the same place.
                ItemsDotPath.setPropertyValueByPath(path2, element, value1);
                // For values "ab" then "c", the key is "2:ab1:c".
                key.append(value1.toString().length()).append(':').append(value1.toString()); // length first, so that no two value lists join into the same key
            }

            String keyAsString = key.toString();

            List<Item> aggregate = itemsToCombine.get(keyAsString);
            if (aggregate == null) {
                aggregate = new LinkedList<Item>();
                itemsToCombine.put(keyAsString, aggregate);
            }

            // Items with no mapped value at all share the empty key.
            aggregate.add(element);

            if (key.length() > 0) {
                key.delete(0, key.length());
            }
        }

        // now we have segregated the instance items into common categories based on their created paths. Combine them and add them to the merge result collection
        for (java.util.Map.Entry<String, List<Item>> cur : itemsToCombine.entrySet()) {
            List<Item> similarItems = cur.getValue();

            // Only groups of two or more with a non-empty key are replaced, so items with no
            // mapped value are never combined.
            int itemCount = similarItems.size();
            // if there is only 1 instance item with a given path, it may already be part of the merge result. No need to add ourselves
            if (itemCount < 2 || cur.getKey().isEmpty()) {
                continue;
            }

            Item[] itemArray = new Item[itemCount];
            similarItems.toArray(itemArray);

            RapidCollection<Item> mergeResults = RapidUtil.combineItemData(itemArray);

            for (Item cur2 : itemArray) {
                // The originals are removed so only the combined result of the group remains.
                collectionToMerge.remove(cur2);
            }
            collectionToMerge.addAll(mergeResults);
        }

        temporaryCSVHandling(collectionToMerge);

        // return combined
        return collectionToMerge;
    }

    // Moves the contents of the first mapping's source item into its target item
    private void temporaryCSVHandling(RapidCollection<Item> items) {
        if (mappings.isEmpty() || items.isEmpty()) {
            return;
        }
        //assume all to/from fields push results into the same place
        Mapping temp = mappings.get(0);
        // Only the first segment of the first mapping's paths is used. For example, "a.b.c"
        // becomes "a".
        String fromQuery = temp.getFromField().split("\\.")[0];
        String toQuery = temp.getToField().split("\\.")[0];

        for (Item item : items) {
            RapidType tempFrom = item.getPropertyValue(fromQuery);
            // Stops at the first item without the expected shape. Items handled before it stay
            // changed.
            if (!(tempFrom instanceof Item)) {
                //Bail if the data is not of the expected format
                return;
            }
            RapidType tempTo = item.getPropertyValue(toQuery);
            if (!(tempTo instanceof Item)) {
                //Bail if the data is not of the expected format
                return;
            }
            RapidUtil.copyoverItemContents((Item) tempFrom, (Item) tempTo);
            item.removeProperty(fromQuery);
        }
    }
}
