package com.soltano.codegen.uct;

import com.soltano.codegen.lact.rapidnodes.RapidProcess;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds argument nodes, by parameter name, to one process call.
 */
public class BehaviorInvocation extends UCTNode {
    private Map<String, UCTNode> paramMap;
    private RapidProcess process;

    public BehaviorInvocation(RapidProcess process) {
        super();
        paramMap = new HashMap<String, UCTNode>();
        this.process = process;
    }

    public void addParam(String paramName, UCTNode paramValue) {
        // A repeated name replaces the earlier value.
        paramMap.put(paramName, paramValue);
    }

    /**
     * Returns all argument key value pairs.
     * 
     * @return Map of "String" as parameter name and "UCTNode" as corresponding
     *         value.
     */
    public Map<String, UCTNode> getParams() {
        // Returns the live map, not a copy.
        return paramMap;
    }

    /**
     * 
     * @return the process to be invoked
     */
    public RapidProcess getProcessToInvoke() {
        return process;
    }
}
