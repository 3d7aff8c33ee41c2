package com.soltano.codegen.rapid.java.library;

import java.util.HashMap;

public abstract class RapidProcess implements IExecutable {

    /**
     * Created on the first addInputs call.
     */
    protected java.util.Map<String, RapidType> processInputs;

    /**
     * Adds an input to the process' input collection
     *
     * @param fieldName The name to attach this data to
     * @param data The data to add to the process
     */
    public void addInputs(String fieldName, RapidType data) {
        if (this.processInputs == null) {
            this.processInputs = new HashMap<String, RapidType>();
        }

        this.processInputs.put(fieldName, data);
    }

    /**
     * Looks up an explicit input first, then a UI component of that name, then falls back to an
     * empty Item, so the result is never null. An input stored as null falls through the same way.
     */
    protected RapidType getInput(String inputFieldName) {
        RapidType returnItem = null;


        if (this.processInputs != null) {
            returnItem = this.processInputs.get(inputFieldName);
        }


        if (returnItem == null) {
            if (UIComponentStore.getInstance().hasComponent(inputFieldName)) {
                returnItem = UIComponentStore.getInstance().getUIComponent(inputFieldName);
            } else {
                //hand back a blank item
                returnItem = new Item();
            }
        }

        return returnItem;
    }
}
