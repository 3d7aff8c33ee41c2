/*
 * An unchanging pair naming an attacher and a listener class; DClass collects these in order
 * through addListener.
 */
package com.soltano.codegen.vocab;

@Deprecated
public class ListenerAttacher {

    private String attacherField, listenerClass;


    public ListenerAttacher(String attacher, String listener) {
        attacherField = attacher;
        listenerClass = listener;
    }

    public String getAttacher() {
        return attacherField;
    }

    public String getListenerClass() {
        return listenerClass;
    }
}
