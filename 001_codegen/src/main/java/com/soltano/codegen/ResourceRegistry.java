/*
 * Collects relative resource paths and later copies them from a source base directory to a
 * destination base directory. registerResource only records a path. copyResources then copies each
 * recorded file, creating destination folders as needed, and empties the set afterwards. Missing
 * sources and failed copies are logged, and the other resources are still copied.
 */
package com.soltano.codegen;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.osgi.util.NLS;

/**
 * An utility class to keep copying resources as they become needed by UI.
 */
public class ResourceRegistry {
    /**
     * A set, so a resource registered more than once is copied only once per pass.
     */
    private Set<String> resourceSet;
    private String sourceBasePath;
    private String destinationBasePath;
    
    public ResourceRegistry(String sourceBase, String destinationBase) {
        resourceSet = new HashSet<String>();
        sourceBasePath = sourceBase;
        destinationBasePath = destinationBase;
    }

    /**
     * Registers a resource for copying later.
     */
    public void registerResource(String resource) {
        resourceSet.add(resource);
    }
    
    /**
     * Copy resources.
     */
    public void copyResources() {
        Iterator<String> it = resourceSet.iterator();
        while(it.hasNext()) {
            String resource = it.next();
            File src = new File(sourceBasePath, resource);
            // A source file that does not exist is logged as a warning and skipped.
            if (!src.exists()) {
                handleUnresolvedFile(resource);
                continue;
            }
            // If it does not exist, create the structure
            String path = FileUtil.extractPath(resource, '/');
            // Creates the directories needed under the destination base before the file is copied
            // into them.
            new File(destinationBasePath, path).mkdirs();
            
            File dest = new File(destinationBasePath, resource);
            try {
                // A destination file that already exists is left as it is, not overwritten.
                if (!dest.exists())
                    FileUtil.copyFile(src, dest);
            } catch (IOException ioe) {
                handleCopyFailure(resource, ioe);
            }
        }
        // Clearing after every pass means failed or missing resources are not tried again unless
        // registered anew.
        resourceSet.clear();
    }

    private void handleCopyFailure(String resource, IOException ioe) {
        // The source base path and the resource path are bound into the message's two
        // placeholders.
        String message = NLS.bind(Messages.ResourceRegistry_ErrUnableToCopyResources, sourceBasePath, resource);
        SoltanoLogger.error("com.soltano.codegen", message, ioe);
    }

    private void handleUnresolvedFile(String resource) {
        String message = NLS.bind(Messages.ResourceRegistry_ErrUnableToResolveResource, sourceBasePath, resource);
        SoltanoLogger.warning("com.soltano.codegen", message);
    }
}
