package com.soltano.codegen.rapid.java.library;

/**
 * A Merge mapping: the value found at the "from" path of an item is moved to its "to" path.
 */
public class Mapping {
    private String fromField;
    private String toField;

    public Mapping(String fromField, String toField) {
        this.fromField = fromField;
        this.toField = toField;
    }

    public String getFromField() {
        return this.fromField;
    }

    public String getToField() {
        return this.toField;
    }
}
