/*
 * CSV connection information that adds two things to the inherited connection name and URL: a
 * first-row-headers flag, fixed at construction, and a field delimiter that can be changed.
 */
package com.soltano.codegen.lact.rapidnodes;

public class RCSVCnxInfoNode extends RapidCnxInformation {

    private boolean firstRowHeaders = false;
    /**
     * A comma unless setDelimiter replaces it; any value, null included, is stored as given.
     */
    private String delimiter = ",";

    public RCSVCnxInfoNode(final boolean headers) {
        super();
        firstRowHeaders = headers;
    }

    public boolean getFirstRowHeaderFlag() {
        return firstRowHeaders;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(final String inDelimiter) {
        delimiter = inDelimiter;
    }
}
