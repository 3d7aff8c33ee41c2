/*
 * Describes one method: its name, return type, mapping target and a method type. Its parameters
 * are kept in the order they are added, which is the order DParam entries come back from
 * getParameters.
 */
package com.soltano.codegen.vocab;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DMethod {

    private String nameField, returnTypeField;
    private String mapsToField, typeField;
    private List<DParam> parameters;

    /**
     * The first argument is the return type and the second is the name.
     */
    public DMethod(String type, String name, String mapTo, String methodType) {
        nameField = name;
        returnTypeField = type;
        mapsToField = mapTo;
        typeField = methodType;
        parameters = new ArrayList<DParam>();
    }

    public String getName() {
        return nameField;
    }

    public String getReturnType() {
        return returnTypeField;
    }

    public String getMapsTo() {
        return mapsToField;
    }

    public String getType() {
        return typeField;
    }

    public void addParameter(DParam param) {
        parameters.add(param);
    }

    public List<DParam> getParameters() {
        // Returns the list field itself, not a copy.
        return parameters;
    }
}
