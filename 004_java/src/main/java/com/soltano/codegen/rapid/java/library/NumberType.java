/*
 * Wraps a Java Number as a RapidType, parsing text into a Long or a Double, and tests equality,
 * hashing and ordering on the numeric value rather than on the boxed class, so values of different
 * widths can match.
 */
package com.soltano.codegen.rapid.java.library;

public class NumberType extends RapidType implements Comparable<NumberType> {

    private Number number;

    /**
     * A "." anywhere, or an "E" after the first character, selects Double, otherwise Long: "42"
     * gives Long 42 and "1e5" gives Double 100000.0; text that fails to parse, such as "abc",
     * throws NumberFormatException, a subclass of IllegalArgumentException, and leaves the value
     * 0.
     */
    public NumberType(String number) {
        try {
            if (number.indexOf(".") >= 0 || number.toUpperCase().indexOf("E") > 0) {
                this.number = new Double(number);
            } else {
                this.number = new Long(number);
            }
        } catch (IllegalArgumentException e) {
            this.number = 0;
        }
    }

    public NumberType(Number number) {
        this.number = number;
    }

    public Number toNumber() {
        return this.number;
    }

    public String toString() {
        return this.number.toString();
    }

    public boolean equals(Object obj) {
        boolean equals = false;

        // Comparing the double values makes Long 2 equal Double 2.0.
        if (obj instanceof NumberType) {
            NumberType type = (NumberType) obj;
            equals = Double.valueOf(this.number.doubleValue()).equals(type.number.doubleValue());
        }

        return equals;
    }

    @Override
    public int compareTo(NumberType obj) {
        // The double comparison, with the argument's value as the first operand, is the fallback;
        // when both sides hold the same boxed class, that class's own compareTo replaces it.
        int compareValue = Double.compare(obj.number.doubleValue(), this.number.doubleValue());

        Number number = obj.number;

        if (number instanceof Byte) {
            if (this.number instanceof Byte) {
                compareValue = ((Byte) number).compareTo((Byte) this.number);
            }
        } else if (number instanceof Float) {
            if (this.number instanceof Float) {
                compareValue = ((Float) number).compareTo((Float) this.number);
            }
        } else if (number instanceof Double) {
            if (this.number instanceof Double) {
                compareValue = ((Double) number).compareTo((Double) this.number);
            }
        } else if (number instanceof Integer) {
            if (this.number instanceof Integer) {
                compareValue = ((Integer) number).compareTo((Integer) this.number);
            }
        } else if (number instanceof Long) {
            if (this.number instanceof Long) {
                compareValue = ((Long) number).compareTo((Long) this.number);
            }
        } else if (number instanceof Short) {
            if (this.number instanceof Short) {
                compareValue = ((Short) number).compareTo((Short) this.number);
            }
        }

        return compareValue;
    }

    /* (non-Javadoc)
     * @see com.soltano.codegen.rapid.java.library.RapidType#copy()
     */
    @Override
    public RapidType copy() {
        return copyNumberType();
    }

    /**
     * The copy wraps the same Number instance rather than a new one.
     */
    public NumberType copyNumberType() {
        return new NumberType(number);
    }

    @Override
    public int hashCode() {
        // Hashing through the float value keeps equal objects, whose doubles match, at equal hash
        // codes.
        float floatValue = this.toNumber().floatValue();
        Float objectForHash = new Float(floatValue);
        return objectForHash.hashCode();
    }

}
