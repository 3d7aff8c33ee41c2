/*
 * Runs one of two executables depending on a ConditionEvaluator and returns its result, unwrapping
 * a lone Item whose default property holds a collection into that collection.
 */
package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

public class Conditional implements IExecutable
{
    private IExecutable trueProcess;
    private IExecutable falseProcess;
    private ConditionEvaluator condition;

    public Conditional(ConditionEvaluator conditionEval, IExecutable trueProc, IExecutable falseProc)
    {
        condition = conditionEval;
        this.trueProcess = trueProc;
        this.falseProcess = falseProc;
    }

    @Override
    public RapidType execute()
    {
        // If evaluation or the chosen branch throws, the error is logged and this new Item is
        // returned; a failure after the branch ran returns the branch's result instead.
        RapidType result = new Item();
        try
        {
            if (condition.evaluate())
            {
                result = trueProcess.execute();
            }
            else
            {
                result = falseProcess.execute();
            }

            // Only a lone Item is unwrapped; item collections and other types pass through
            // unchanged.
            if (!(RapidUtil.isItemCollection(result)) && (result instanceof Item))
            {
                Item resultItem = (Item) result;
                RapidType defaultPropVal = resultItem.getPropertyValue(resultItem.getDefaultPropertyPath());
                if (defaultPropVal != null && (defaultPropVal instanceof RapidCollection))
                {
                    result = defaultPropVal;
                }
            }
        }
        catch (Exception e)
        {
            RapidLogger.error("Failed to evaluate Condition.", e);
        }
        return result;
    }
}
