/*
 * Checked exception that ConditionEvaluator.evaluate throws when an operand is missing; its
 * constructors only pass message and cause on to Exception.
 */
package com.soltano.codegen.rapid.java.library;

public class ConditionEvaluatorException extends Exception
{

    public ConditionEvaluatorException()
    {
    }

    public ConditionEvaluatorException(String message)
    {
        super(message);
    }

    public ConditionEvaluatorException(Throwable cause)
    {
        super(cause);
    }

    public ConditionEvaluatorException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
