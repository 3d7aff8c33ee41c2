/*
 * Tests whether text values fully match regular expressions, with the right operand supplying the
 * patterns. When collections are involved, every left element must match every right pattern. An
 * atomic left value against a pattern collection is wrapped in a one-element collection and
 * evaluated again through the collection-against-collection path.
 */
package com.soltano.codegen.rapid.java.library.conditioneval;

import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;
import com.soltano.codegen.rapid.java.library.TextType;

import java.util.regex.Pattern;

/**
 * Implements the Regex matches condition.
 * 
 *
 */
public class EvalRegexMatch extends Evaluator {

	public EvalRegexMatch(RapidType left, String op, RapidType right) {
		super(left, op, right);
	}

	@Override
	public boolean evaluate() { 

		boolean result = false;

		if ((this.leftOp instanceof RapidCollection) && (this.rightOp instanceof RapidCollection)) {
			// every element of the left collection must match every element of the right collection
			result = true;
			// The loop stops at the first pattern some left element fails; if the right collection
			// is empty the result stays true.
			for (RapidType rightElem : ((RapidCollection<RapidType>) this.rightOp)) {
				result = evaluateCollection((RapidCollection<RapidType>) this.leftOp, rightElem);
				if (!result) {
					break;
				}
			}

		} else if (this.leftOp instanceof RapidCollection) {
			result = evaluateCollection((RapidCollection<RapidType>) this.leftOp, this.rightOp);
		} else if (this.rightOp instanceof RapidCollection) {
			result = new EvalRegexMatch(new RapidCollection<RapidType>(RapidType.class, this.leftOp), this.op, this.rightOp).evaluate();
		} else {
			// here neither operand is a collection, so we do a direct comparison between operands
			TextType t1 = super.convertToTextType(this.leftOp);
			TextType t2 = super.convertToTextType(this.rightOp);
			result = checkRegexMatch(t1, t2);
		}

		return result;
	}

	private boolean evaluateCollection(RapidCollection<RapidType> collection, RapidType atomicValue) {
		// Starts true, so an empty collection matches any pattern vacuously.
		boolean result = true;

		for (RapidType elem : collection) {
			result = checkRegexMatch(super.convertToTextType(elem), atomicValue);
			if (!result) {
				break;
			}
		}
		return result;
	}

	private boolean checkRegexMatch(RapidType input, RapidType regex) {
		boolean result = false;
		// Null arises when convertToTextType cannot turn an operand into text, and it counts as no
		// match.
		if (input == null || regex == null) {
			return false;
		}

		final String s1 = input.toString();
		final String regEx = regex.toString();

		Pattern p = Pattern.compile(regEx);
		// matches requires the whole input to match, so "abc" against "b" is false while "abc"
		// against ".*b.*" is true.
		if (p.matcher(s1).matches()) {
			result = true;
		}

		return result;
	}
}
