package com.soltano.codegen;

import org.eclipse.core.runtime.Status;

/**
 * A convenience base class {@link IStatus} instances for code generation
 * failures.
 * 
 * 
 */
public class CodegenStatus extends Status {

    /**
     * convenience constructor for Soltano codegen plugin. Fills in plugin ID
     * and change code to 0.
     * 
     * @param severity severity
     * @param message message
     * @param exception exception if any
     */
    public CodegenStatus(int severity,
                         String message,
                         Throwable exception)
    {
        // The plugin ID is fixed so every codegen status reports under the same bundle. The code
        // is always 0 in this form.
        super(severity,
                "com.soltano.codegen",
                0,
                message,
                exception);
    }

    /**
     * convenience constructor for Soltano codegen plugin. Fills in plugin ID.
     * 
     * @param severity severity
     * @param code change code
     * @param message message
     * @param exception exception if any
     */
    public CodegenStatus(int severity,
                         int code,
                         String message,
                         Throwable exception)
    {
        // Same as above, but the caller chooses the code. This lets callers tell apart kinds of
        // codegen failure.
        super(severity,
                "com.soltano.codegen",
                code,
                message,
                exception);
    }

    /**
     * convenience constructor for Soltano codegen plugin. Fills in for
     * exception and change code as 0. @param severity severity
     * 
     * @param message message
     */
    public CodegenStatus(int severity,
                         String message)
    {
        // Delegates with code 0 and no exception attached.
        this(severity,
                0,
                message,
                null);
    }
}
