/*
 * Counts the items in a collection, or, once any rule has been added, only those items that at
 * least one rule accepts; execute returns the count as a NumberType and keeps it in count.
 */
package com.soltano.codegen.rapid.java.library;

import java.util.LinkedList;
import java.util.List;

public class Count implements IExecutable
{
    private NumberType count;
    private boolean rulesExist = false;
    private List<Rule> rulesList = new LinkedList<Rule>();
    private RapidCollection<Item> items;

    public Count(RapidCollection<Item> input)
    {
        items = input;
    }

    public void addRule(Rule rule)
    {
        rulesList.add(rule);
        rulesExist = true;
    }

    public int countWithoutRules()
    {
        int rtnCount = 0;
        if (!(items.isEmpty()))
        {
            rtnCount = items.size();
        }
        return rtnCount;
    }

    private int countWithRules()
    {
        int rtnCount = 0;

        if (!(rulesList.isEmpty()) && !(items.isEmpty()))
        {
            for (Item i : items)
            {
                // an item counts once if any rule matches it
                for (Rule r : rulesList)
                {
                    // Rules are tried in insertion order and the first that accepts stops the
                    // loop, so later rules are not evaluated for that item; e.g. items A, B, C
                    // where A matches both rules and C none give 2.
                    if (r.evaluate(i))
                    {
                        rtnCount++;
                        break;
                    }
                }
            }
        }
        return rtnCount;
    }

    @Override
    public NumberType execute()
    {
        // rulesExist stays true once set, because no method removes rules.
        if (rulesExist)
        {
            count = new NumberType(Integer.valueOf(countWithRules()));
        }
        else
        {
            count = new NumberType(Integer.valueOf(countWithoutRules()));
        }
        return count;
    }

}
