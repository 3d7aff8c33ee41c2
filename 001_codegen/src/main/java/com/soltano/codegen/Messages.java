/*
 * Holds the localized message strings for the codegen package. The static block runs once, when
 * the class is first used: NLS loads the properties bundle named by BUNDLE_NAME and puts into each
 * public static String field the value whose key matches the field's name.
 */
package com.soltano.codegen;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("nls")
public class Messages extends NLS {
    /**
     * Base name of the properties bundle, found on the classpath without locale suffix or
     * extension.
     */
    private static final String BUNDLE_NAME = "com.soltano.codegen.messages"; //$NON-NLS-1$

    /**
     * Each field name must match a key in the bundle, since NLS matches fields to keys by name.
     */
    public static String Codegen_ErrCannotTransformNonGeneric;
    public static String Codegen_ErrCantAccessExpectedPlugin_1;
    public static String Codegen_ErrUnableToTransformBecause;
    public static String Codegen_ErrUnableToWriteUIML;
    public static String Codegen_StatusInvokingTarget;
    public static String Codegen_ErrDialogTitle;
	public static String Codegen_ErrDialogMsg;
	public static String Codegen_StatusTranslatingVocabulary;

    public static String CodeGenerationJob_ErrGenerateCodeFailed;
    public static String CodeGenerationJob_StatusCancelling;

	public static String PreviewJob_ErrPreviewFailed0;
	public static String PreviewJob_ErrDialogTitle;
	public static String PreviewJob_ErrDialogMsg;
	
    public static String ResourceRegistry_ErrUnableToCopyResources;
    public static String ResourceRegistry_ErrUnableToResolveResource;
    
    public static String RhinoAbstractTarget_ErrLoadingExtension;
    public static String RhinoAbstractTarget_ErrProblemDuringCodegen;
    public static String RhinoAbstractTarget_WarnCannotRetrieveProjectName;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME,
                Messages.class);
    }

    /**
     * Private so that no instances exist, as every member is static.
     */
    private Messages() {
    }
}
