/*
 * Unchecked exception that keeps the symbol key that was already registered, and builds its
 * message from that key on each call.
 */
package com.soltano.codegen.symbols.exception;

public class DuplicateSymbolKeyException extends RuntimeException {

	private static final long serialVersionUID = 779554676691849572L;
	private Object key;

	public DuplicateSymbolKeyException(Object key) {
		this.key = key;
	}

	public Object getKey() {
		return key;
	}

	@Override
	public String getMessage() {
		return String.format("The key (%s) is already in use.", key);
	}
}
