package com.soltano.codegen.rapid.java.library;

/**
 * This interface defines a connection object action.  InvokeDatabase, InvokeCSV, etc.
 * 
 */
public interface IConnection {
}
