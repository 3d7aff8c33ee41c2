/*
 * Maps numbers to BooleanType, and BooleanType to the number 1 or 0.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.BooleanType;

public class BooleanTypeBidiNumber
{

    public BooleanType convertNumberToBooleanType(Object object)
    {
        BooleanType result = null;
        if (object instanceof Number)
        {
            // intValue truncates, so 0.5 becomes 0 and maps to false, while 2.7 maps to true; a
            // non-Number input yields null.
            int intVal = ((Number) object).intValue();
            if (intVal == 0)
            {
                result = new BooleanType(Boolean.valueOf(false));
            }
            else
            {
                result = new BooleanType(Boolean.valueOf(true));

            }

        }
        return result;
    }

    public Number convertBooleanTypeToNumber(Object object)
    {
        int result = 0;
        if (((BooleanType) object).toBoolean())
        {
            result = 1;
        }
        // The int is autoboxed to Integer.
        return result;
    }

}
