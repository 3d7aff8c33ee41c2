package com.soltano.codegen;

import com.soltano.codegen.exceptions.TargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.osgi.framework.Bundle;

/**
 * This interface defines the contract between the generator framework and the
 * target platform generation code.
 * */
public interface ITarget {

    /**
     * @param request
     * @param monitor
     * @throws TargetException
     */
    public abstract void generateCode(CodegenRequest request,
                                      IProgressMonitor monitor) throws TargetException;

    /**
     * ensures that some resources are available for generation and post
     * processing. This is the link between the target and the main bundle.
     * 
     * @param bundle
     */
    public abstract void loadExtensionScripts(Bundle bundle, String scriptFile);

    /**
     * 
     * @param request
     * @param monitor
     * @throws TargetException
     */
    public abstract void preview(CodegenRequest request,
                                 IProgressMonitor monitor) throws TargetException;

    /**
     * @param bundle
     * @param staticResourcePath
     */
    public void registerStaticResource(Bundle bundle,
                                       String staticResourcePath);

    /**
     * Lets callers ask whether this target implements preview before calling it.
     */
    public boolean supportsPreview();

    public String getVocabularyBase();

}
