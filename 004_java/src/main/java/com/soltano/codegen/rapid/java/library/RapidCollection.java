/*
 * Presents a list of RapidType elements as both a RapidType and a Java Collection, delegating each
 * Collection method to a LinkedList and recording the element class given at construction. That
 * recorded class is what RapidUtil compares, by identity, to treat a collection as one of Items,
 * and it carries over to copyRapidCollection, which deep-copies each element through its own copy
 * method.
 */
package com.soltano.codegen.rapid.java.library;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RapidCollection<T extends RapidType> extends RapidType implements Collection<T> {

    private List<T> dataCollection;
    /**
     * Set only in the constructor; add and addAll do not check elements against it.
     */
    private Class<? extends RapidType> collectionType;

    public RapidCollection(Class<T> collectionType) {
        this.collectionType = collectionType;
        this.dataCollection = new LinkedList<T>();
    }

    @SafeVarargs
    public RapidCollection(Class<T> collectionType, T... collection) {
        this(collectionType);
        Collections.addAll(dataCollection, collection);
    }

    public Class<? extends RapidType> getCollectionType() {
        return this.collectionType;
    }

    /**
     * Items print as the index on its own line followed by the item's text with each line indented
     * by one tab; other elements print as "index: value", and null elements are skipped though
     * their index still counts.
     */
    public String toString() {
        String printableObject = "";

        for (int index = 0; index < this.dataCollection.size(); index++) {
            RapidType element = dataCollection.get(index);
            if (element instanceof Item) {
                Item nestedItem = (Item) element;
                printableObject += index + "\n";
                printableObject += RapidUtil.indentLines(nestedItem.toString());
            } else if (element != null) {
                printableObject += String.format("%d: %s\n", index, element.toString());
            }
        }
        return printableObject;
    }

    @Override
    public boolean add(T e) {
        return this.dataCollection.add(e);
    }

    @Override
    public void clear() {
        this.dataCollection.clear();
    }

    @Override
    public boolean contains(Object o) {
        return this.dataCollection.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return this.dataCollection.containsAll(c);
    }

    @Override
    public int hashCode() {
        return this.dataCollection.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return this.dataCollection.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return this.dataCollection.iterator();
    }

    @Override
    public boolean remove(Object o) {
        return this.dataCollection.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return this.dataCollection.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return this.dataCollection.retainAll(c);
    }

    @Override
    public int size() {
        return this.dataCollection.size();
    }

    @Override
    public Object[] toArray() {
        return this.dataCollection.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return this.dataCollection.toArray(a);
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        return this.dataCollection.addAll(c);
    }

    /**
     * Only the backing lists are compared, so collections declared for different element classes
     * are equal when their elements are; hashCode likewise uses just the list.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if (obj instanceof RapidCollection) {
            RapidCollection<T> coll = (RapidCollection<T>) obj;
            equals = this.dataCollection.equals(coll.dataCollection);
        }

        return equals;
    }

    /* (non-Javadoc)
     * @see com.soltano.codegen.rapid.java.library.RapidType#copy()
     */
    @Override
    public RapidType copy() {
        return copyRapidCollection();
    }

    public RapidCollection<T> copyRapidCollection() {
        // The unchecked cast carries the element class over so the copy reports the same
        // collection type.
        RapidCollection<T> collection = new RapidCollection<T>((Class<T>) this.getCollectionType());

        for (RapidType element : this.dataCollection) {
            collection.add((T) element.copy());
        }

        return collection;
    }
}
