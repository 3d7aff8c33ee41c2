package com.soltano.codegen.rapid.java.library.conditioneval;

import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;
import com.soltano.codegen.rapid.java.library.TextType;

/**
 * Evaluates the "contains" condition. contains can be a test if a collection contain a particular
 * element. In this case, one of the operands must be a collection. Additionally, contains can 
 * be used to determine if a an atomic value is a substring of another. In this case, both operands
 * must be atomic.
 * 
 *
 */
public class EvalContains extends Evaluator {

	public EvalContains(RapidType left, String op, RapidType right) {
		super(left, op, right);
	}

	@Override
	public boolean evaluate() {

		boolean result = false;

		// True if any right element is a substring of any left element's text.
		if ((this.leftOp instanceof RapidCollection) && (this.rightOp instanceof RapidCollection)) {
			// each element in the right collection is compared with the whole left collection. If any of the elements
			// in the right collection matched the left collection, true is returned

			for (RapidType rightElem : ((RapidCollection<RapidType>) this.rightOp)) {
				result = evaluateCollection((RapidCollection<RapidType>) this.leftOp, rightElem);
				if (result) {
					break;
				}
			}

		} else if (this.leftOp instanceof RapidCollection) {
			result = evaluateCollection((RapidCollection<RapidType>) this.leftOp, this.rightOp);
		} else if (this.rightOp instanceof RapidCollection) {
			// When only one side is a collection, it is always the container. With left "ab" and
			// right ["xaby"], the result is true.
			result = evaluateCollection((RapidCollection<RapidType>) this.rightOp, this.leftOp);
		} else {
			// here neither operand is a collection, so we compare them as atomic values (i.e. true if left contains right)
			result = leftContainsRight(this.leftOp, this.rightOp);
		}

		return result;
	}


	/**
	 * Here we are comparing a single atomic value with all elements in the collection
	 * 
	 * @param collection the collection whose elements are checked
	 * @param rightAtomic the value searched for in each element
	 * @return true if any element contains the value
	 */
	private boolean evaluateCollection(RapidCollection<RapidType> collection, RapidType rightAtomic) {

		boolean result = false;

		// we now compare this collection with the atomic value in the right operand
		for (RapidType leftElem : collection) {
			// Each element is reduced to text first. For an Item this means its last
			// non-collection property.
			result = leftContainsRight(super.convertToTextType(leftElem), rightAtomic);
			if (result) {
				break;
			}
		}

		return result;
	}

	private boolean leftContainsRight(RapidType left, RapidType right) {

		boolean result = false;

		TextType t1 = super.convertToTextType(left);
		TextType t2 = super.convertToTextType(right);
		// Values that cannot become text, such as collections, widgets or null, never match.
		if (t1 == null || t2 == null) {
			return false;
		}

		String s1 = t1.toString();
		String s2 = t2.toString();

		// Case-sensitive: "Abc" contains "b" but not "B".
		result = s1.contains(s2);
		return result;
	}
}
