/*
 * Holds an ISSOService as a RapidType and turns the login header map it returns into an Item; copy
 * returns this same instance, so copies share the service.
 */
package com.soltano.codegen.rapid.java.library;

import com.soltano.rapid.sso.ISSOService;

public class SSOWrapperType extends RapidType {

    private ISSOService sso;

    public SSOWrapperType(ISSOService sso) {
        this.sso = sso;
    }

    public RapidType copy() {
        return this;
    }

    public ISSOService getSSO() {
        return this.sso;
    }

    public Item getLoginInfoAsItem(String uuid,
            String username,
            String password) {
        java.util.Map<String, String> headers = this.sso.getLoginInfo(uuid, username, password);

        Item headerInfo = new Item();

        // A null header map yields an empty Item.
        if (headers == null) {
            return headerInfo;
        }

        for (java.util.Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each header name is used as a dot path into the Item, with its value wrapped as a
            // TextType.
            ItemsDotPath.setPropertyValueByPath(key, headerInfo, new TextType(value));

        }

        return headerInfo;
    }
}
