package com.soltano.codegen.rapid.java.library;

import java.util.HashSet;
import java.util.Set;

/**
 * For each item in a specified collection, execute the specified process block.
 * 
 */
public class ForEach implements IExecutable {
	private RapidCollection<Item>	loopItems				= null;
	private RapidProcess			process					= null;
	private Set<String>				iterableValueNames		= new HashSet<String>();

	/**
	 * Set the process to be executed for each item in the collection.
	 * @param execBlock the process block to be executed.
	 */
	public void setProcess(IExecutable execBlock) {
		// The block must be a RapidProcess, otherwise the cast throws ClassCastException.
		process = (RapidProcess) execBlock;
	}
	
	/**
	 * Add a collection that this loop should iterate on.
	 * @param name the name for this collection used internally.
	 * @param data the collection of data to iterate over.
	 */
	public void addIterableArray(String name, RapidType data) {
		RapidCollection<Item> inputCollection = RapidUtil.enforceItemCollection(data);
		iterableValueNames.add(name);

		// The first collection becomes the loop list, and later ones are appended to it.
		if (this.loopItems == null) {
			this.loopItems = inputCollection;
		}
		else {
			this.loopItems.addAll(inputCollection);
		}
	}

	/**
	 * Adding an input to the process that this loop is configured to execute.
	 * 
	 * @param name the name for this input collection used internally.
	 * @param data the collection of data to use as an input to the process.
	 */
	public void addProcessInput(String name, RapidType data) {
		if (process != null) {
			process.addInputs(name, data);
		}
	}
	
	/**
	 * setProcess and addIterableArray must be called first. Each item is given to the process
	 * under every iterable name. Results that are neither items nor item collections are dropped.
	 */
	@SuppressWarnings("unchecked")
	public RapidType execute() {

		RapidCollection<Item> resultData = new RapidCollection<Item>(Item.class);

		for (Item loopItem : loopItems) {
			// Pass the current item to the process under every iterable name
			for (String valueName : iterableValueNames) {
				process.addInputs(valueName, loopItem);
			}
			
			RapidType loopResult = process.execute();

			// Make sure results are items
			if (RapidUtil.isItemCollection(loopResult)) {
				resultData.addAll((RapidCollection<Item>) loopResult);
			}
			else if (loopResult instanceof Item) {
				resultData.add((Item) loopResult);
			}
		}

		return resultData;
	}
}
