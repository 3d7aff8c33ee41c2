package com.soltano.codegen.lact.rapidnodes;

public class RUIMLParameterizedCnxInfoNode extends RapidCnxInformation {

    private String parameterName;

    /**
     * Generic URL readers receive the parameter name, which only setParameterName can change.
     */
    @Override
    public String getURL() {
        return parameterName;
    }

    @Override
    public void setURL(final String url) {
        // The URL is not stored; getURL returns the parameter name instead.
    }

    public void setParameterName(final String inParam) {
        parameterName = inParam;
    }

    public String getParameterName() {
        return parameterName;
    }
}
