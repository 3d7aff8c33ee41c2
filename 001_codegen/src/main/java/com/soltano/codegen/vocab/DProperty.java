/*
 * Describes a property by its name and a post-child value. Getter and setter DMethod links are set
 * after construction through the setters.
 */
package com.soltano.codegen.vocab;

@Deprecated
public class DProperty {

    private String postChildField, nameField;
    private DMethod getMethod, setMethod;

    public DProperty(String child, String name) {
        postChildField = child;
        nameField = name;
    }

    public String getPostChildField() {
        return postChildField;
    }

    public String getNameField() {
        return nameField;
    }

    public void setGetMethod(final DMethod get) {
        getMethod = get;
    }

    public void setSetMethod(final DMethod set) {
        setMethod = set;
    }

    public DMethod getGetMethod() {
        // Stays null until setGetMethod is called; the same holds for the setter link.
        return getMethod;
    }

    public DMethod getSetMethod() {
        return setMethod;
    }

}
