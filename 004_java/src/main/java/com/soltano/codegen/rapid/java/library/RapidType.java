package com.soltano.codegen.rapid.java.library;

/**
 * Rapid Type is an abstract class that all the types of processable data,
 * including Item, will extend. At its core, a RapidType is just the definition of
 * something that can be transformed into an input or an output resource of a
 * given process at runtime.
 */
public abstract class RapidType {

    /**
     * Copies this instance of RapidType.
     * It is up to the implementing type to correctly implement
     * a <i>Deep</i> copy of itself.  That means if this type
     * contains any other RapidTypes, it should also call out
     * to them for a copy operation and store the result
     * of that call in the returned RapidType.
     *
     * Note: When implementing this method, it is a best practice
     * to return an instance of the class being copied,
     * rather than simply a type RapidType
     *
     * @return the RapidType equivalent  of this instance
     */
    public abstract RapidType copy();

}
