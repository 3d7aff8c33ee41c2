package com.soltano.codegen.rapid.java.library.logging;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps a running tally of Errors. One should only use this class to register errors. For trapping
 * logging events add the one or more of the other logger implemenations via addLogger in RapidLogger.
 *
 */
public class ErrorContext {

	/**
	 * Keyed by timestamp, so both TreeMaps iterate in time order. contents is never cleared.
	 */
	private Map<Date, Throwable> contents;
	private Map<Date, Throwable> recentContents;
	/**
	 * Set by addError and reset only by getRecentErrors.
	 */
	private boolean hasNewErrors = false;
	
	public ErrorContext() {
		contents = new TreeMap<Date, Throwable>();
		recentContents = new TreeMap<Date, Throwable>();
	}

	public void addError(Throwable e) {
		long currentTime = System.currentTimeMillis();
		// an error of an already registered millisecond takes the next free one, so that none is lost
		while (contents.containsKey(new Date(currentTime))) {
			currentTime++;
		}
		Date timestamp = new Date(currentTime);
		contents.put(timestamp, e);
		recentContents.put(timestamp, e);
		hasNewErrors = true;
	}
	
	public void addError(String message) {
		Throwable throwable = new Throwable(message);
		addError(throwable);
	}
	
	public boolean hasNewErrors() {
		return hasNewErrors;
	}
	
	public Map<Date, Throwable> getRecentErrors() {
		// Copied before clearing so the caller keeps the drained errors. Each recent error is
		// handed out only once.
		Map<Date, Throwable> result = new TreeMap<Date, Throwable>(recentContents);
		recentContents.clear();
		hasNewErrors = false;
		return result;
	}
	
	public Map<Date, Throwable> getAllErrors() {
		// Shallow copy of the map.
		return new TreeMap<Date, Throwable>(contents);
	}
}
