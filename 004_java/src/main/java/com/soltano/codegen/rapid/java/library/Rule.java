package com.soltano.codegen.rapid.java.library;

/**
 * Abstract class for a Rule, which is a piece of logic defined in Soltano which will be given a data context (Item) as an argument
 * upon execution. It evaluates the data Item and the piece of logic defined within the rule itself and returns true or false.
 *
 */
public abstract class Rule {

    /**
     * Evaluates this Rule on the given Item data context and returns true if the Rule condition is met or false otherwise.
     *
     * @param inputItem - data context
     * @return true if rule condition is met, false otherwise
     */

    public abstract boolean evaluate(Item inputItem);
}
