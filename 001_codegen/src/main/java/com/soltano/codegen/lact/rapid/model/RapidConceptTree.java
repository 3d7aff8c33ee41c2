package com.soltano.codegen.lact.rapid.model;

import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.lact.rapidnodes.RapidProcess;
import com.soltano.codegen.uct.IServerVisitor;
import com.soltano.rapid.MetaData;
import com.soltano.rapid.RProcess;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Represents the Rapid Concept Tree reflecting the structure of a Rapid process.
 *
 */
public class RapidConceptTree {

	/** Map of all the Rapid process nodes in the concept tree, keyed by the handle of the
	 * associated Rapid process, or by its safe activity name when it has no handle.
	 */
	private Map<String, RapidProcess> processes = new HashMap<String, RapidProcess>();
	
	
	
	/**
	 * Uses the handle as key, else the safe activity name; a later process with the same key
	 * replaces the earlier one.
	 */
	void addProcess(final RProcess inProcess, final RapidProcess outProcess) {
		final String processID = getProcessIDForEMFProcess(inProcess);
		processes.put(processID, outProcess);
	}
	
	public List<RapidProcess> getProcesses() {
		// Returns a new list, so changes to it leave the tree untouched; order follows HashMap
		// iteration, not insertion.
		return new LinkedList<RapidProcess>(processes.values());
	}
	
	public RapidProcess getProcessByUIMLHandle(final String handle) {
		// Matches a handle key, or a process without a handle whose safe activity name equals the
		// string.
		return processes.get(handle);
	}
	
	RapidProcess getProcessByEMFProcess(final RProcess inProcess) {
		final String processID = getProcessIDForEMFProcess(inProcess);
		return processes.get(processID);
	}
	
	private String getProcessIDForEMFProcess(final RProcess inProcess) {
		final MetaData metaData = inProcess.getMetaData();
		String handle = null;
		if (metaData != null) {
			handle = metaData.getHandle();
		}
		// Also covers metadata that is present but has a null handle.
		if (handle == null) {
			handle = RapidTreeUtility.makeSafe(inProcess.getActivityName());
		}
		return handle;
	}
	/**
	 * Passes this tree to the given visitor.
	 * @param visitor
	 */
	public void acceptVisitor(final IServerVisitor visitor) throws TargetException {
		visitor.visit(this);
	}
	
}
