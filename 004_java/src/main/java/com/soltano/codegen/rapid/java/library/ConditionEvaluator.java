/*
 * Evaluates one comparison between two RapidType operands, chosen by an operator name matched
 * case-insensitively against the constants below. Operands come from the constructor or the
 * setLeftOp/setRightOp overloads, which can resolve a dot path on an Item and optionally convert
 * the found value to a named type; both must be non-null before evaluate. Contains, regex and
 * equality checks are delegated to the conditioneval classes, and for comparison operators the
 * left operand is first converted to the right operand's class. An unrecognised operator evaluates
 * to false.
 */
package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.conditioneval.EvalContains;
import com.soltano.codegen.rapid.java.library.conditioneval.EvalEquality;
import com.soltano.codegen.rapid.java.library.conditioneval.EvalRegexMatch;
import com.soltano.codegen.rapid.java.library.conversion.RuntimeConversion;
import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.util.Iterator;

public class ConditionEvaluator
{
    public final static String CONTAINS = "contains";
    public final static String DOES_NOT_CONTAIN = "doesnotcontain";
    public final static String MATCHES_REGEX = "regex";
    public final static String IS_GREATER_THAN = "greaterthan";
    public final static String IS_LESS_THAN = "lessthan";
    public final static String EQUALS = "equals";
    public final static String NOT_EQUALS = "notequals";
    /**
     * Operands may be replaced after construction; the comparison branch can also overwrite leftOp
     * with a converted value, which persists for later evaluate calls.
     */
    private RapidType leftOp;
    private RapidType rightOp;
    private String op;

    /**
     * Only recorded by the dot-path setters and plain setters; evaluation does not read them.
     */
    private String leftOpDotPath = null;
    private String rightOpDotPath = null;

    public ConditionEvaluator(RapidType left, String operator, RapidType right)
    {
        leftOp = left;
        op = operator;
        rightOp = right;
    }

    public ConditionEvaluator(String operator)
    {
        leftOp = null;
        op = operator;
        rightOp = null;
    }

    /**
     * Throws ConditionEvaluatorException when either operand is null, which also covers a dot path
     * that resolved to nothing.
     */
    public boolean evaluate() throws ConditionEvaluatorException
    {
        boolean result = false;
        if ((leftOp != null) && (rightOp != null))
        {
            result = determineOpAndExecute();
        }
        else
        {
            throw new ConditionEvaluatorException("Missing operand, can not evaluate");
        }
        return result;
    }

    private boolean determineOpAndExecute()
    {
        boolean result = false;
        String opLowercase = op.toLowerCase();

        if (opLowercase.equals(CONTAINS))
        {
            result = (new EvalContains(leftOp, op, rightOp)).evaluate();
        }
        else
        {
            if (opLowercase.equals(DOES_NOT_CONTAIN))
            {
                result = !(new EvalContains(leftOp, op, rightOp)).evaluate();
            }
            else if (opLowercase.equals(IS_GREATER_THAN) ||
                    opLowercase.equals(IS_LESS_THAN) ||
                    opLowercase.equals(EQUALS) || opLowercase.equals(NOT_EQUALS))
            {
                // When classes differ, the left operand is converted to the right operand's class;
                // a DateType or other right operand leaves the left unchanged, and a failed
                // conversion is only logged, so the comparison proceeds with the original value.
                if (!(leftOp.getClass().equals(rightOp.getClass())))
                {
                    try
                    {
                        RuntimeConversion rtConvert = RuntimeConversion.getInstance();

                        if (rightOp instanceof TextType)
                        {
                            leftOp = (TextType) rtConvert.convert(leftOp, TextType.class.getCanonicalName());
                        }

                        else if (rightOp instanceof NumberType)
                        {
                            leftOp = (NumberType) rtConvert.convert(leftOp, NumberType.class.getCanonicalName());
                        }
                        else if (rightOp instanceof BooleanType)
                        {
                            leftOp = (BooleanType) rtConvert.convert(leftOp, BooleanType.class.getCanonicalName());
                        }
                        else if (rightOp instanceof DateType)
                        {
                            // Not implemented yet
                        }
                    }
                    catch (Exception ex)
                    {
                        RapidLogger.error(ex.getMessage(), ex);
                    }
                }
                // notequals is evaluated as equals and then inverted by the != test: if
                // EvalEquality reports equal (true), true != true gives false. For the other three
                // operators != false leaves the result as is.
                result = (new EvalEquality(leftOp, op, rightOp, opLowercase.equals(NOT_EQUALS) ? EQUALS : opLowercase)).evaluate() != opLowercase.equals(NOT_EQUALS);
            }
            else if (opLowercase.equals(MATCHES_REGEX))
            {
                result = (new EvalRegexMatch(leftOp, op, rightOp)).evaluate();
            }
        }

        return result;
    }

    public void setLeftOp(RapidType leftOp)
    {
        this.leftOp = leftOp;
    }

    /**
     * It's implied that this type is an Item Takes a Dot delimited String that is the LeftOp
     * Operand's path and retrieves that Value at from that path on the @param lItem Item.
     * 
     * @param lItem
     * @param leftOpDotPath
     */
    public void setLeftOp(RapidType lItem, String leftOpDotPath)
    {
        // Nested collections and non-Item values are reduced to a single Item first, so the path
        // is resolved against that Item.
        Item leftItem = enforceItemType(lItem);
        RapidType pValue = ItemsDotPath.getPropertyValueByPath(leftItem, leftOpDotPath);

        this.leftOpDotPath = leftOpDotPath;
        this.leftOp = pValue;
    }

    /**
     * It's implied that this type is an Item
     * 
     * @param lItem
     * @param leftOpDotPath
     * @param leftReturnType
     */
    public void setLeftOp(RapidType lItem, String leftOpDotPath, String leftReturnType)
    {
        Item leftItem = enforceItemType(lItem);
        RapidType pValue = ItemsDotPath.getPropertyValueByPath(leftItem, leftOpDotPath);
        // The requested type name, such as one starting with number or text, decides the
        // conversion applied to the found value.
        RapidType formattedValue = formatOperandData(pValue, leftReturnType);

        this.leftOpDotPath = leftOpDotPath;
        this.leftOp = formattedValue;
    }

    public void setRightOp(RapidType rightOp)
    {
        this.rightOp = rightOp;
    }

    /**
     * Take a Dot delimited String that is the RightOp Operand's path and retrieves that Value at
     * from that path on the @param rItem Item
     * 
     * @param rItem
     * @param rightOpDotPath
     */
    public void setRightOp(RapidType rItem, String rightOpDotPath)
    {
        Item rightItem = enforceItemType(rItem);
        RapidType pValue = ItemsDotPath.getPropertyValueByPath(rightItem, rightOpDotPath);

        this.rightOpDotPath = rightOpDotPath;
        this.rightOp = pValue;
    }

    /**
     * @param rItem - Item supplied to evaluator
     * @param rightOpDotPath - The dot path for this operand
     * @param rightRtnType - The desired target type for this operand
     */
    public void setRightOp(RapidType rItem, String rightOpDotPath, String rightRtnType)
    {
        Item rightItem = enforceItemType(rItem);
        RapidType pValue = ItemsDotPath.getPropertyValueByPath(rightItem, rightOpDotPath);
        RapidType formattedValue = formatOperandData(pValue, rightRtnType);

        this.rightOpDotPath = rightOpDotPath;
        this.rightOp = formattedValue;
    }

    /**
     * Converts pValue according to the prefix of requestedType (date, number, text, boolean). An
     * Item is first reduced to its first value, and null becomes empty text data. resultValue is
     * captured before pValue may be replaced and is returned unchanged whenever no branch converts
     * or a conversion throws; a null requestedType also ends in the catch.
     */
    private RapidType formatOperandData(RapidType pValue, String requestedType)
    {
        RapidType resultValue = pValue;
        try
        {
            String type = requestedType.toLowerCase();
            String pData = "";

            // Catches the case where a condition looks into an item and gets another item
            if (pValue instanceof com.soltano.codegen.rapid.java.library.Item)
            {
                // Attempt to grab the first value of the item
                pValue = RapidUtil.getFirstValue((Item) pValue);
            }

            if (pValue != null)
            {
                pData = pValue.toString();
            }

            // Each branch runs only when the value is not already of the target type; the whole
            // requestedType string, not just its prefix, is passed to DateType.
            if (type.startsWith("date") && !(pValue instanceof DateType))
            {
                resultValue = new DateType(pData, requestedType);
            }
            else if (type.startsWith("number") && !(pValue instanceof NumberType))
            {
                // Non-numeric text such as "abc" throws NumberFormatException here, which is
                // caught and logged.
                resultValue = new NumberType(new Double(pData));
            }
            else if (type.startsWith("text") && !(pValue instanceof TextType))
            {
                resultValue = new TextType(pData);
            }
            else if (type.startsWith("boolean") && !(pValue instanceof BooleanType))
            {
                // Only "true" in any case yields true, so "1" gives false, unlike BooleanType's
                // String constructor.
                Boolean booleanValue = new Boolean(pData);
                resultValue = new BooleanType(booleanValue);
            }
        }
        catch (Exception e)
        {
            RapidLogger.error("Failed to format Evaluator operand.", e);
        }
        return resultValue;
    }

    public void setLeftOpDotPath(String leftOpDotPath)
    {
        this.leftOpDotPath = leftOpDotPath;
    }

    public String getLeftOpDotPath()
    {
        return this.leftOpDotPath;
    }

    public void setRightOpDotPath(String rightOpDotPath)
    {
        this.rightOpDotPath = rightOpDotPath;
    }

    public String getRightOpDotPath()
    {
        return this.rightOpDotPath;
    }

    /**
     * Descends until an Item is reached: a collection is replaced by its first element, an empty
     * collection by a new Item, and any other value by RapidUtil.convertPrimitiveToItem. E.g. a
     * collection whose first element is a collection of Items ends at that inner first Item.
     */
    private Item enforceItemType(RapidType input)
    {
        Item value = null;

        RapidType loopType = null;
        while (!(input instanceof Item))
        {
            if (input instanceof RapidCollection)
            {
                RapidCollection thisColl = (RapidCollection) input;
                Iterator itr = thisColl.iterator();
                if (itr.hasNext())
                {
                    loopType = (RapidType) itr.next();
                }
                else if (thisColl.isEmpty())
                {
                    input = new Item();
                    break;
                }
            }
            else
            {
                if (input instanceof Item)
                {
                    loopType = input;
                }
                else
                {
                    loopType = RapidUtil.convertPrimitiveToItem(input);
                }
            }

            input = loopType;
        }

        value = (Item) input;
        return value;
    }

}
