package com.soltano.codegen;

/**
 * An {@link IStatus} with an associated detailed message
 * 
 * 
 */
public class DetailedCodegenStatus extends CodegenStatus {

    /**
     * Extra text kept apart from the status message. It may be null, and getDetails returns it
     * exactly as given.
     */
    private String details;
	

    /**
     * 
     * @param severity
     * @param message
     * @param details
     * @param exception
     */
    public DetailedCodegenStatus(int severity,
                                 String message,
                                 String details, 
                                 Throwable exception)
    {
        // The code stays 0 through the parent's three-argument constructor.
        super(severity,
                message,
                exception);
        this.details = details;
    }
    
    /**
     * @param severity
     * @param message
     * @param details
     */
    public DetailedCodegenStatus(int severity,
                                 String message,
                                 String details)
    {
        // No exception is attached in this form.
        super(severity,
                message);
        this.details = details;
    }

    /**
     * @return the details associated with this status.
     */
    public String getDetails() { return details; }
}
