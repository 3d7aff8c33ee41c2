/*
 * Pairs a name with a RapidType value; the String and Number constructors wrap their argument in a
 * TextType or NumberType and delegate to the general constructor.
 */
package com.soltano.codegen.rapid.java.library;

public class Property {
    private String name;
    private RapidType value;
    
    public Property(String name, String value) {
        this(name, new TextType(value));
    }
    
    public Property(String name, Number value) {
        this(name, new NumberType(value));
    }
    
    public Property(String name, RapidType value) {
        this.name = name;
        this.value = value;
    }
    
    public String getName() {
        return this.name;
    }
    
    public RapidType getValue() {
        return this.value;
    }
}
