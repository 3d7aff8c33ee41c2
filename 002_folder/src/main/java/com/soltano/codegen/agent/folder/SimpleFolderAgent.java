/*
 * Writes generated code into a plain directory tree. initialize reads the output, library and
 * source paths from the plugin preference store and hands them to the base agent. createPackage
 * then makes package folders under the source root, and addLibrary copies library files into the
 * library directory. Each result is recorded in a map keyed by package id or by file name.
 * initialize must run before createPackage, which builds on the source root it sets.
 */
package com.soltano.codegen.agent.folder;

import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.agent.AgentPreferenceConstants;
import com.soltano.codegen.exceptions.ProjectAgentException;
import com.soltano.core.util.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;

public class SimpleFolderAgent extends AbstractAgent {
	private static final String PROJECT_TYPE = "Folder";
	
	/**
	 * Maps a package id to its directory. Only createPackage fills it, and only once the directory
	 * exists.
	 */
	private Map<String, File> packages = new HashMap<String, File>();
	private Map<String, File> libraries = new HashMap<String, File>();
	
	@Override
	public void addLibrary(File library) throws ProjectAgentException {
		File copyDest = new File(getLibDirFull(), library.getName());
		try {
			copyDest.getParentFile().mkdirs();
			FileUtil.copyFile(library, copyDest);
			// A second library with the same file name replaces the earlier entry.
			libraries.put(library.getName(), copyDest);
		} catch (IOException e) {
			CodegenStatus status = new CodegenStatus(IStatus.ERROR, "An error occured while copying library", e);
			throw new ProjectAgentException(status);
		}
	}
	
	@Override
	public void createPackage(String packageId) {
		// Example: com.acme.ui becomes /com/acme/ui, which is then joined under the source root.
		String packagePath = packageId.replaceAll("\\.", "/");
		packagePath = "/" + packagePath;
		
		File pack = new File(packagePath);
		File packRef = new File(getRootSrc().getPath(), pack.getPath());
		
		// mkdirs returns false for a directory that already exists, so isDirectory keeps existing
		// packages registered. If creation fails, the id is not recorded and getPackage returns
		// null for it.
		if (packRef.mkdirs() || packRef.isDirectory()) {
			packages.put(packageId, packRef);
		}
	}
	
	@Override
	public File getPackage(String packageId) {
		if (!packages.containsKey(packageId)) {
			return null;
		}
		
		return packages.get(packageId);
	}
	
	/**
	 * @return the packages
	 */
	public Map<String, File> getPackages() {
		// Returns the live map, so callers see later additions.
		return packages;
	}
	
	/**
	 * @return the libraries
	 */
	public Map<String, File> getLibraries() {
		return libraries;
	}
	
	@Override
	public void preCodeGen(IProgressMonitor progressMonitor) {
		super.setProgressMonitor(progressMonitor);
	}
	
	@Override
	public void initialize() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		
		String outputPath = store.getString(AgentPreferenceConstants.P_OUTPUT_PATH);
		super.setProjectPath(new File(outputPath));
		
		String libPath = store.getString(AgentPreferenceConstants.P_LIB_DIR);
		super.setLibraryDirectory(new File(libPath));
		
		String srcPath = store.getString(AgentPreferenceConstants.P_SRC_DIR);
		super.setRootSrc(new File(srcPath));
	}

	@Override
	public void delete() {
	}

	@Override
	public void postCodeGen() {
	}

	@Override
	public String getType() {
		return PROJECT_TYPE;
	}
}
