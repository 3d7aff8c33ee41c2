/*
 * Removes items from the combined input collection by a list of rules and returns that same
 * collection. A condition of "all" needs every rule to hold, while any other condition needs only
 * one. An action of "block" removes matching items, and any other action removes the items that do
 * not match. Both codes are compared case-insensitively. Matches are gathered first and removed in
 * a second pass, so the collection is not changed while it is iterated.
 */
package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.util.LinkedList;
import java.util.List;

public class Filter implements IExecutable {
	private static final String				BLOCK_CODE			= "block";
	private static final String				ALL_CONDITIONS_CODE	= "all";

	private RapidCollection<Item>			dataToFilter;
	private List<ConditionEvaluator>		rules;
	private boolean							meetAllConditions;
	private boolean							blockOnCondition;
	private List<Item>						itemsToRemove		= new LinkedList<Item>();

	public Filter(String condition, String action, RapidType... items) {
		this.dataToFilter = RapidUtil.combineItemData(items);
		this.meetAllConditions = condition.toLowerCase().equals(ALL_CONDITIONS_CODE);
		this.blockOnCondition = action.toLowerCase().equals(BLOCK_CODE);

		this.rules = new LinkedList<ConditionEvaluator>();
	}

	public void addCondition(ConditionEvaluator cond) {
		rules.add(cond);
	}

	public RapidType execute() {
		return executeFilter();
	}

	public RapidCollection<Item> executeFilter() {
		for (Item item : this.dataToFilter) {
			if (applyFilter(item)) {
				itemsToRemove.add(item);
			}
		}

		// remove desired items
		for (Item item : this.itemsToRemove) {
			this.dataToFilter.remove(item);
		}

		return dataToFilter;
	}

	private boolean applyFilter(Item item) {
		// With no rules nothing is removed, even under a keep-matching action, because this return
		// skips the inversion below.
		if (this.rules.size() == 0)
			return false;
		boolean result;
		boolean anyRuleApplies = false;
		boolean allRulesApply = true;
		for (ConditionEvaluator rule : this.rules) {
			try {
				String dotPath = rule.getLeftOpDotPath();
				if (dotPath != null) {
					// Each rule object is reused for every item; its left operand is reset to the
					// current item before it is evaluated.
					rule.setLeftOp(item, dotPath);
				}
				else {
					rule.setLeftOp(item);
				}

				if (rule.evaluate()) {
					anyRuleApplies = true;
				}
				else {
					allRulesApply = false;
				}
			}
			catch (ConditionEvaluatorException e) {
				// a rule that cannot be evaluated does not apply
				allRulesApply = false;
				RapidLogger.error("Failed to filter data: " + this.dataToFilter.toString(), e);
			}
		}

		if (this.meetAllConditions) {
			result = allRulesApply;
		}
		else {
			result = anyRuleApplies;
		}
		if (!this.blockOnCondition) {
			result = !result;
		}
		return result;
	}
}
