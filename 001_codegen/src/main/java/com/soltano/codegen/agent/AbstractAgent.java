package com.soltano.codegen.agent;

import com.soltano.codegen.exceptions.ProjectAgentException;

import java.io.File;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Base for project agents. It holds the output location, the source root, the library directory
 * and flags, and subclasses supply package and library handling.
 */
public abstract class AbstractAgent
{
  private String projectName;
  private File outputPath;
  private File rootSrc;
  private IProgressMonitor progressMonitor;
  private boolean launchScriptReq;
  private File libraryDirectory;
  private boolean isUsed;
  
  /**
   * This method will traverse a directory and add all of the jar files
   * it finds to this project agent.
   * @param directory Any directory that holds libraries.
   * @throws ProjectAgentException 
   */
  public void addLibraries(File directory) throws ProjectAgentException
  {
    // A missing directory adds nothing and throws nothing.
    if (!directory.exists()) return;
    
    for (File file : directory.listFiles())
    {
      String name = file.getName();
      
      // The extension keeps its dot, so "lib.jar" gives ".jar" and a name with no dot gives "".
      // The match is case-sensitive, so "A.JAR" is skipped.
      int index = name.lastIndexOf('.');
      String extension = "";
      if (index > -1)
      {
        extension = name.substring(index);
      }
      
      // Directories are walked whatever their name, so a directory called "x.jar" is searched, not
      // added.
      if (file.isDirectory())
      {
        addLibraries(file);
      }
      else if (extension.equals(".jar"))
      {
        addLibrary(file);
      }
    }
  }
  
  public abstract void addLibrary(File file) throws ProjectAgentException;
  public abstract void preCodeGen(IProgressMonitor monitor);
  public abstract void postCodeGen() throws ProjectAgentException;
  public abstract void createPackage(String fullyQualifiedPackage) throws ProjectAgentException;
  public abstract Map<String, File> getLibraries();
  
  /**
   * Relative path as set by the config, e.g. "lib".
   */
  public File getLibDirRelative()
  {
    return libraryDirectory;
  }

  /**
   * Resolves the library directory against the project path, e.g. "/out" and "lib" give
   * "/out/lib". Both must be set before this call.
   */
  public File getLibDirFull()
  {
    return new File(outputPath.getPath(), libraryDirectory.getPath());
  }


  public void setLibraryDirectory(File libraryDirectory)
  {
    this.libraryDirectory = libraryDirectory;
  }
  
  /**
   * Returns the package with the specified path
   * @param packagePath The dot separate path to this directory's parent
   * @return the package with the specified path
   */
  public abstract File getPackage(String packagePath);

  /**
   * Returns a Map of source packages in the project where the key is the fully qualified package
   * and the value is the directory containing the source files for that package.
   * @return a Map of source packages in the project
   */
  public abstract Map<String, File> getPackages();

  public String getProjectName()
  {
    return projectName;
  }

  public void setProjectName(String name)
  {
    this.projectName = name;
  }
  
  public File getProjectPath()
  {
    return outputPath;
  }
  
  public void setProjectPath(File path)
  {
    this.outputPath = path;
  }

  public void setRequiresLaunchScript(boolean req)
  {
    launchScriptReq = req;
  }
  
  /**
   * Returns the directory that will contain all packages (the src folder)
   * @return the directory that will contain all packages
   */
  public File getRootSrc()
  {
    return rootSrc;
  }

  public void setRootSrc(File rootSrc)
  {
    this.rootSrc = rootSrc;
  }

  /**
   * Returns the agent type
   * @return the agent type
   */
  public abstract String getType();
  
	/**
	 * Initializes this agent with any required resources.
	 * @throws ProjectAgentException 
	 */
	public abstract void initialize() throws ProjectAgentException;
  
  /**
   * Perform any necessary cleanup for this agent.
   * @throws ProjectAgentException
   */
  public abstract void delete() throws ProjectAgentException;
  
  public IProgressMonitor getProgressMonitor()
  {
    return progressMonitor;
  }
  
  public void setProgressMonitor(IProgressMonitor monitor)
  {
    progressMonitor = monitor;
  }
  
  public boolean requiresLaunchScript()
  {
    return launchScriptReq;
  }
  
  public boolean isUsed()
  {
  	return isUsed;
  }
  
  public void setUsed(boolean used)
  {
  	isUsed = used;
  }
}
