/*
 * Holds localized messages: the static initializer has NLS fill each public static String field
 * from the bundle named by BUNDLE_NAME, matching property keys to field names.
 */
package com.soltano.codegen.scripting;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.soltano.codegen.scripting.messages"; //$NON-NLS-1$
    public static String RhinoHelper_ErrScriptEvaluationFailed_4;

    public static String RhinoHelper_WarnUnevenParameters;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages ()
    {}
    
}
