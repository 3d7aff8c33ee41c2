/*
 * Loads JavaScript files from an OSGi bundle and indexes each by the terms of its file name, split
 * on a separator. Files whose first term is "fn" are instead run once in the shared global scope,
 * making their functions available to every script. invokeScript runs the best match for a term
 * list and keeps its parameters in currentParams, where fallback and invokeWithSameParams reuse
 * them while that script runs.
 */
package com.soltano.codegen.scripting;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.io.FileUtil;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.mozilla.javascript.Script;
import org.osgi.framework.Bundle;

/**
 * Stores Rhino {@link Script}s by a set of logical strings
 */
public class ScriptLibrary {

  private RhinoHelper rhino = new RhinoHelper();

  private static final String JS_EXT;

  private static final String DEFAULT_SEPARATOR;

  static {
    JS_EXT = ".js";
    DEFAULT_SEPARATOR = "-";
  }
  
  /**
   * Passed to String.split, so it is read as a regular expression.
   */
  private String termSeparator;
  
  private String GLOBAL_SCRIPT_PREFIX = "fn";
  
  private ScriptMap scriptMap = new ScriptMap();
  
  /**
   * Parameters of the script being run by the innermost invokeScript; null outside any invocation.
   */
  private Object[] currentParams;

  public ScriptLibrary (Bundle bundleWithScripts, String scriptLocation, String termSeparator) 
  throws IOException 
  {
    this.termSeparator = termSeparator;
    this.loadScripts(bundleWithScripts, scriptLocation);
   
  }

  public ScriptLibrary (Bundle bundleWithScripts, String scriptLocation) 
  throws IOException 
  {
    this(bundleWithScripts, scriptLocation, DEFAULT_SEPARATOR);
  }
  
  public void exposeObjectToScripts (String name, Object value) {
    Object[] params = new Object[] { name, value};
    this.rhino.exposeObjectsToAllScripts(params);
  }
  
  public Object invokeScript (Object[] params, String... terms) {

    Object result = null;
    Script s;
    // Saving the outer parameters and pushing a search context lets a script started from inside
    // another restore both on return, so the outer script's fallback still sees its own matches.
    Object[] outerParams = this.currentParams;
    try {
      scriptMap.pushSearchContext();
      s = scriptMap.find(terms);
      if (s != null) {
        this.currentParams = params;
        result = this.rhino.runScript(s, params);
      }
    } finally {
      scriptMap.popSearchContext();
      // a nested invocation leaves the running script its own parameters
      this.currentParams = outerParams;
    }
    return result;
  }

  public Object invokeScript (String... terms) {
    return invokeScript (null, terms);
  }

  /**
   * Appends params after the running script's parameters; later bindings overwrite earlier ones,
   * so outer {"a",1} with params {"a",2} runs the script with a bound to 2.
   */
  public Object invokeWithSameParams (Object[] params, String... terms) {
    List<Object> copiedParams = new LinkedList<Object>();
    if (currentParams != null) {
      copiedParams.addAll(Arrays.asList(currentParams));
    }
    if (params != null) {
      copiedParams.addAll(Arrays.asList(params));
    }
    return invokeScript(copiedParams.toArray(), terms);
  }

  public Object invokeWithSameParams (String... terms) {
    return invokeWithSameParams(null, terms);
  }

  /**
   * Runs the next match from the search context filled by the current invokeScript, with that
   * invocation's parameters.
   */
  public Object fallback()
  {
    Script s = scriptMap.getNextBestMatch();
    return rhino.runScript(s, currentParams);
    
  }
  
  private void initLibrary(List<URL> scripts) throws IOException
  { 
    String processedResource;
    String[] terms;
    Script s;
    for (URL loc : scripts) {
      s = rhino.loadScript(loc);
      processedResource = FileUtil.extractFileName(loc.toString(), "/", false);
      terms = processedResource.split(termSeparator);
      // With the default separator, a name such as fn-util gives first term fn and is executed
      // globally rather than indexed.
      if(terms[0].equals(GLOBAL_SCRIPT_PREFIX)) {
          rhino.exposeScriptGlobally(s);
      } else {
        scriptMap.add(s, processedResource, terms);
      }
    }
  }

  public void releaseRhinoThreadContext()
  {
    this.rhino.releaseContext();
  }
  
  public void loadScripts(List<URL> scripts) throws IOException
  {
    initLibrary(scripts);
  }


  /**
   * Scans the given library location in the bundle for any `.js` files and tries to add them.
   * @param bn
   * @param libraryLocation
   * @throws IOException
   */
  public void loadScripts (Bundle bn, String libraryLocation) 
  throws IOException 
  {
    // Find all script files at the library location in the bundle
    LinkedList<URL> scripts = new LinkedList <URL> ();
    // Searches only the given folder, not subfolders, for *.js entries; findEntries returns null
    // when there are none.
    Enumeration<?> contents = bn.findEntries(libraryLocation, "*" + JS_EXT, false);
    if (contents != null) {
      @SuppressWarnings("unchecked")
      Enumeration<URL> entries = (Enumeration<URL>)contents;
      while (entries.hasMoreElements()) {
        scripts.add (entries.nextElement());
      }
    }
    if (!scripts.isEmpty()) {
      initLibrary(scripts);
    } else {
      SoltanoLogger.info(
          "com.soltano.codegen", 
          "No scripts found at " + libraryLocation);
    }
  }



}
