/*
 * An unchanging name and type pair for one method parameter. The constructor takes the name first
 * and the type second.
 */
package com.soltano.codegen.vocab;

@Deprecated
public class DParam {

    private String typeField, nameField;

    public DParam(String name, String type) {
        nameField = name;
        typeField = type;
    }

    public String getType() {
        return typeField;
    }

    public String getName() {
        return nameField;
    }

}
