package com.soltano.codegen;

import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.scripting.ScriptLibrary;
import com.soltano.core.util.SoltanoLogger;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.osgi.framework.Bundle;

/**
 * The RhinoAbstractTarget class defines the contract between a  target produced codegen and the codegen framework.
  */
public abstract class RhinoAbstractTarget implements ITarget {
    
    /**
     * Stores the static resources for the extensions. Maps the bundle to the
     * base directory for resources.
     */   
    protected Map<Bundle, String> extensionStaticResources = new HashMap<Bundle, String>();

    /**
     * {@inheritDoc}
     */
    public final void generateCode(CodegenRequest request,
                                   IProgressMonitor monitor) throws TargetException
    {
        try {
            generateCodeInternal(request,
                    monitor);

        } catch (TargetException t) {
            // Rethrown unchanged so its status, for example a DetailedCodegenStatus, reaches the
            // caller intact.
            throw t;

        } catch (Exception e) {
            SoltanoLogger.error("com.soltano.codegen", Messages.RhinoAbstractTarget_ErrProblemDuringCodegen, e);
            e.printStackTrace();
            // Any other exception is wrapped in an ERROR status, so callers only ever see a
            // TargetException.
            throw new TargetException(new CodegenStatus(IStatus.ERROR, Messages.RhinoAbstractTarget_ErrProblemDuringCodegen, e));

        } finally {
            // The Rhino thread context is released on every exit, whether generation succeeds or
            // fails.
            detachFromRhino();
        }
    }

    /**
     * Template method to generate code.
     * 
     * @param request the request associated with generation.
     * @param monitor the progress monitor for generation.
     */
    protected abstract void generateCodeInternal(CodegenRequest request,
                                                 IProgressMonitor monitor) throws TargetException;

    /**
     * {@inheritDoc}
     */
    public final void preview(CodegenRequest request,
                              IProgressMonitor monitor) throws TargetException
    {

        // Unlike generateCode, exceptions are not wrapped here. Runtime exceptions propagate as
        // they are, though the context is still released.
        try {
            previewInternal(request,
                    monitor);

        } finally {
            detachFromRhino();
        }
    }

    /**
     * Template method to preview code.
     * 
     * @param request the request associated with generation.
     * @param monitor the progress monitor for generation.
     */
    protected abstract void previewInternal(CodegenRequest request,
                                            IProgressMonitor monitor) throws TargetException;

    /**
     * Provides access to the script library.
     **/

    protected abstract ScriptLibrary getScriptLibrary() throws Exception;

    /**
     * {@inheritDoc}
     */
    public void loadExtensionScripts(Bundle bundle,
                                     String scriptPath)
    {
        try {
            ScriptLibrary library = getScriptLibrary();
            library.loadScripts(bundle,
                    scriptPath);
        } catch (Exception e) {
            // The failure is logged and not rethrown, so the caller carries on after a broken
            // extension.
            SoltanoLogger.error("com.soltano.codegen", NLS.bind(
                    Messages.RhinoAbstractTarget_ErrLoadingExtension,
                    new Object[] { e }), e );
           
        } finally {
            detachFromRhino();
        }
    }
    
    /**
     * Registers a static resource for copying.
     * 
     * @param bundle
     *            the bundle.
     * @param staticResourcePath
     *            the resource directory, relative to the bundle.
     */
    
    public void registerStaticResource(Bundle bundle, String staticResourcePath) {
        // One path per bundle. A later call for the same bundle replaces the earlier path.
        extensionStaticResources.put(bundle, staticResourcePath);
    }

    /**
     * A convenience operation with the left over call that must be made into
     * the scripting library from the rhino thread.
     **/

     protected void detachFromRhino() {
         ScriptLibrary library = null;
         // If the library cannot be obtained, the failure is swallowed. That way a cleanup called
         // from finally never hides the original exception.
         try {
             library = getScriptLibrary();
         } catch (Exception e) {
         }
         if (library != null) {
             library.releaseRhinoThreadContext();
         }
     }
}
