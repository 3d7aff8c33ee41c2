/*
 * Combines one or more item collections into a single RapidCollection of Items. With no
 * concatenation rules, execute appends every input's items in order. Once createConcatenation has
 * been called, execute instead merges the inputs position by position into new Items. It then
 * applies each rule in the order added, copying a source path's value into a target path and
 * joining it to any value already there. Finally it pads the merged Items so that all of them
 * carry the same property paths.
 */
package com.soltano.codegen.rapid.java.library;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AggregateData implements IExecutable
{

    /**
     * Rules registered through createConcatenation, applied in insertion order; when empty,
     * execute skips index merging, concatenation and normalization altogether.
     */
    private List<Concatenation> concatenations = new LinkedList<Concatenation>();
    /**
     * One collection per constructor argument, in argument order; this order decides which input's
     * contents are copied into a merged Item first.
     */
    private List<RapidCollection<Item>> itemCollections = new LinkedList<RapidCollection<Item>>();

    /**
     * Accepts any mix of item collections and single Items; a null or any other type aborts
     * construction with IllegalArgumentException, so no partly built instance is returned.
     */
    public AggregateData(RapidType... inputItemCollections)
    {
        for (RapidType input : inputItemCollections)
        {
            if (input == null)
            {
                throw new IllegalArgumentException("Concatenate expects non-null values.");
            }

            // The collection test comes before the Item test, so an input that qualifies as an
            // item collection is copied via copyRapidCollection rather than handled as one Item.
            if (RapidUtil.isItemCollection(input))
            {
                RapidCollection<Item> inputCollection = RapidUtil.enforceItemCollection(input);
                RapidCollection<Item> copiedCollection = inputCollection.copyRapidCollection();
                itemCollections.add(copiedCollection);
            }
            else if (input instanceof Item)
            {
                // A single Item is turned into a collection by RapidUtil.enforceItemCollection,
                // without the copyRapidCollection call used for collections.
                RapidCollection<Item> thisItemCollection = RapidUtil.enforceItemCollection(input);
                itemCollections.add(thisItemCollection);
            }
            else
            {
                throw new IllegalArgumentException("Concatenate requires input of type RapidCollection<Item>. Got: " +
                        input.getClass().getName());
            }
        }
    }

    /**
     * Only records the rule; nothing is evaluated until execute. A null targetField makes execute
     * skip the rule, and a null delimiter makes it fall back to a comma.
     */
    public void createConcatenation(String sourceField, String targetField, String delimiter)
    {
        Concatenation joinOp = new Concatenation(sourceField, targetField, delimiter);
        concatenations.add(joinOp);
    }

    @Override
    public RapidType execute()
    {
        // Plain concatenation of all inputs, e.g. inputs of sizes 2 and 3 give 5 items; this is
        // the result only when no rules exist.
        RapidCollection<Item> concatenatedItems = new RapidCollection<Item>(Item.class);

        for (RapidCollection<Item> thisInputCollection : itemCollections)
        {
            concatenatedItems.addAll(thisInputCollection);
        }

        if (concatenations.isEmpty())
        {
            return concatenatedItems;
        }

        TextType emptyVal = new TextType("");

        // Iterate over arrays in an index fashion
        int largestCollectionSize = getLargestSize();

        // We are about to populate concatenatedItems
        concatenatedItems.clear();

        // One merged Item per index up to the largest input, e.g. sizes 2 and 3 give 3 Items, the
        // last holding only the second input's third item.
        for (int i = 0; i < largestCollectionSize; i++)
        {
            concatenatedItems = indexMerge(concatenatedItems, i);
        }

        for (Concatenation op : concatenations)
        {
            String fieldToSelect = op.getSourceField();
            String fieldToAppendTo = op.getTargetField();

            if (fieldToAppendTo == null)
            {
                continue;
            }

            String separatorVal = op.getDelimiter();
            if (separatorVal == null)
            {
                separatorVal = ",";
            }

            // Snapshot of the merged Items so each is visited by position for this rule.
            Item[] resultItems = concatenatedItems.toArray(new Item[0]);

            for (int i = 0; i < resultItems.length; i++)
            {
                Item thisItem = resultItems[i];
                // The source path is lowercased before lookup while the target path is used as
                // given; a missing source value becomes empty text, so every Item still gets an
                // entry at the target.
                RapidType selectedValue = ItemsDotPath.getPropertyValueByPath(thisItem, fieldToSelect.toLowerCase());

                if (selectedValue == null)
                {
                    // assign an empty value
                    selectedValue = emptyVal;
                }
                setTargetValue(fieldToAppendTo, thisItem, selectedValue, separatorVal);
            }
        }

        // Ensure that matching index of each resultitem has
        // the same properties by adding an empty value to each result item where
        // it's matching item is missing a value
        normalizeResultset(concatenatedItems);

        return concatenatedItems;
    }

    /**
     * Collects the union of property paths across all Items, then sets empty text on each Item
     * where a path resolves to null; e.g. if one Item has name and city and another only name, the
     * second gains city as empty text. The single TextType created here is assigned to every
     * missing slot.
     */
    private void normalizeResultset(RapidCollection<Item> rsItems)
    {
        TextType emptyVal = new TextType("");
        Set<String> allPropPaths = new HashSet<String>();

        for (Item item : rsItems)
        {
            allPropPaths.addAll(RapidUtil.getAllPropertyPaths(item));
        }

        for (String pp : allPropPaths)
        {
            for (Item itm : rsItems)
            {
                RapidType propVal = ItemsDotPath.getPropertyValueByPath(itm, pp);
                if (propVal == null)
                {
                    ItemsDotPath.setPropertyValueByPath(pp, itm, emptyVal);
                }
            }
        }
    }

    /**
     * Walks dotDelimTarget one segment at a time, recursing into nested Items and creating them as
     * needed, and at the last segment stores or appends selectedValue. An empty path does nothing.
     */
    private void setTargetValue(String dotDelimTarget, Item outItem, RapidType selectedValue, String separator)
    {
        String fieldToAppendTo = null;
        String remainingDotPath = null;

        if (dotDelimTarget.isEmpty())
        {
            return;
        }

        // Find the end of the first sub-path
        int firstDotPos = dotDelimTarget.indexOf(".");

        // A dot at position 0 fails this test, so a path such as ".a" is treated as one leaf name.
        // For "a.b.c" the head is "a" and the recursion continues with "b.c".
        if (firstDotPos > 0)
        {
            // There are further subpaths
            fieldToAppendTo = dotDelimTarget.substring(0, firstDotPos);
            remainingDotPath = dotDelimTarget.substring(firstDotPos + 1);
        }
        else
        {
            // this is the innermost segment of the path
            fieldToAppendTo = dotDelimTarget;
        }

        RapidType targetField = outItem.getPropertyValue(fieldToAppendTo);

        if (remainingDotPath != null)
        {

            // It's null, create an Item
            if (targetField == null)
            {
                targetField = new Item();
                outItem.addProperty(fieldToAppendTo, targetField);
            }
            else
            {
                // It's not an item or collection of items, so clobber it and create an Item. We
                // have checked above that we have further segments to traverse.
                if (!isItemOrItemCollection(targetField))
                {
                    targetField = new Item();
                    outItem.addProperty(fieldToAppendTo, targetField);
                }
            }
            // Force it to be an ItemCollection
            RapidCollection<Item> itemTarget = RapidUtil.enforceItemCollection(targetField);
            Item[] updateItems = itemTarget.toArray(new Item[0]);
            for (int i = 0; i < updateItems.length; i++)
            {
                Item vItem = updateItems[i];
                if (selectedValue instanceof RapidCollection)
                {
                    RapidCollection<RapidType> valAsCollection = (RapidCollection<RapidType>) selectedValue;
                    RapidType[] vals = valAsCollection.toArray(new RapidType[0]);
                    RapidType value = null;

                    if (i < vals.length)
                    {
                        value = vals[i];
                    }
                    else
                    {
                        value = new TextType("");
                    }
                    setTargetValue(remainingDotPath, vItem, value, separator);
                }
                else
                {
                    setTargetValue(remainingDotPath, vItem, selectedValue, separator);
                }
            }

            return;
        }

        // See if there are values in the selected field
        if (selectedValue == null)
        {
            // A null value at the leaf removes the property; execute itself never passes null
            // here, as it substitutes empty text first.
            outItem.removeProperty(fieldToAppendTo);
        }
        else
        {
            RapidType existingValue = outItem.getPropertyValue(fieldToAppendTo);
            if (existingValue != null)
            {
                // An existing nested Item is kept by storing, under the same name, a new
                // collection holding that Item followed by the new value.
                if (existingValue instanceof Item)
                {
                    RapidCollection<RapidType> collVal = new RapidCollection<RapidType>(RapidType.class);
                    collVal.add(existingValue);
                    collVal.add(selectedValue);

                    outItem.addProperty(new Property(fieldToAppendTo, collVal));
                }
                else
                {
                    // append with separator
                    if (existingValue instanceof RapidCollection)
                    {
                        ((RapidCollection) existingValue).add(selectedValue);
                    }
                    else
                    {
                        // Scalar values are joined as text, e.g. existing "a", separator "," and
                        // value "b" give "a,b"; the joined string is what gets stored, whatever
                        // the original types were.
                        String existingStringVal = existingValue.toString();
                        existingStringVal += (separator + selectedValue.toString());
                        outItem.addProperty(new Property(fieldToAppendTo, existingStringVal));
                    }
                }
            }
            else
            {
                // no value present
                String newValue = selectedValue.toString();
                // First write at this leaf stores the value's text form, so later rules with the
                // same target append to it.
                outItem.addProperty(new Property(fieldToAppendTo, newValue));
            }
        }
    }

    /**
     * True for a single Item or anything RapidUtil.isItemCollection accepts; decides whether an
     * intermediate value can be descended into or must be replaced with a new Item.
     */
    private boolean isItemOrItemCollection(RapidType aValue)
    {
        if (aValue instanceof Item)
        {
            return true;
        }
        if (RapidUtil.isItemCollection(aValue))
        {
            return true;
        }
        return false;
    }

    /**
     * Appends a new Item for index i before filling it, then copies in the contents of the i-th
     * element of each input, in input order; inputs shorter than i+1, or whose i-th element is not
     * an Item, contribute nothing. Returns the same collection it was given.
     */
    private RapidCollection<Item> indexMerge(RapidCollection<Item> concatenatedItems, int i)
    {
        Item outputItem = new Item();
        concatenatedItems.add(outputItem);

        for (RapidType pType : itemCollections)
        {
            RapidCollection<Item> thisInputCollection = RapidUtil.enforceItemCollection(pType);

            Object[] inputItemArray = thisInputCollection.toArray();

            if (thisInputCollection.size() > i)
            {
                Object thisInputItemObject = inputItemArray[i];

                if (thisInputItemObject instanceof Item)
                {
                    Item thisInputItem = (Item) thisInputItemObject;
                    RapidUtil.copyoverItemContents(thisInputItem, outputItem);
                }
            }
        }
        return concatenatedItems;
    }

    /**
     * Largest input size, or 0 with no inputs, in which case execute builds no merged Items.
     */
    private int getLargestSize()
    {
        int sizeOfLargestCollection = 0;
        for (RapidType pType : itemCollections)
        {
            RapidCollection<Item> collection = RapidUtil.enforceItemCollection(pType);
            int currentCollectionSize = collection.size();
            if (sizeOfLargestCollection < currentCollectionSize)
            {
                sizeOfLargestCollection = currentCollectionSize;
            }
        }
        return sizeOfLargestCollection;
    }

    /**
     * Holder for one rule's source path, target path and delimiter, all fixed at construction.
     */
    private class Concatenation
    {
        private String sourceField;
        private String targetField;
        private String delimiter;

        public Concatenation(String forSourceField, String intoTargetField, String withDelimiter)
        {
            sourceField = forSourceField;
            targetField = intoTargetField;
            delimiter = withDelimiter;
        }

        public String getTargetField()
        {
            return targetField;
        }

        public String getSourceField()
        {
            return sourceField;
        }

        public String getDelimiter()
        {
            return delimiter;
        }
    }
}
