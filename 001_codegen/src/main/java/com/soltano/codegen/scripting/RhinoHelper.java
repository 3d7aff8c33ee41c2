/*
 * Wraps one cached Rhino Context and a lazily built global scope of standard objects. Each run
 * gets a fresh scope whose prototype is the global scope, so globally exposed objects and scripts
 * are visible to every run while a run's own top-level variables stay private. releaseContext
 * calls Context.exit, which acts on the calling thread's context.
 */
package com.soltano.codegen.scripting;

import com.soltano.core.util.SoltanoLogger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.logging.Logger;

import org.eclipse.osgi.util.NLS;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

class RhinoHelper {

  private static Logger log = Logger.getLogger(RhinoHelper.class.getName());

  private Context context;

  private Scriptable globalScope;

  public RhinoHelper () {

  }

  public Object runScript (Script s) {
    return runScript(s, null);
  }

  public Object runScript (Script s, Object[] params) {
    Context ctx = getContext();
    Scriptable scope = getFreshScope();
    exposeObjectsToScope (scope, params);
    return s.exec(ctx, scope);
  }

  public void exposeObjectsToAllScripts (Object[] params) {
    Scriptable scope = getGlobalScope();
    exposeObjectsToScope (scope, params);
  }
  
  public void exposeScriptGlobally (Script s) {
    Context ctx = getContext();
    Scriptable scope = getGlobalScope();
    s.exec(ctx, scope);
  }

  /**
   * params alternate name and value: {"x", 5} binds x to the wrapped 5; an odd-length array logs a
   * warning and binds nothing, as does null or empty.
   */
  private void exposeObjectsToScope (Scriptable scope, Object[] params) {
    if (params != null && params.length > 0) {
      if (params.length % 2 == 0) {
        String name;
        Object value;
        for (int i = 0; i < params.length; i+=2) {
          name = (String) params[i];
          // Ensures a context has been entered on this thread before Context.toObject wraps the
          // value.
          getContext();
          value = Context.toObject(params[i + 1], scope);
          scope.put (name, scope, value);
        }
      } else {
        log.warning(Messages.RhinoHelper_WarnUnevenParameters);
      }
    }
  }

  public Scriptable getFreshScope () {
    Scriptable newScope = getGlobalScope();
    newScope = getContext().newObject(newScope);
    // The global prototype lets lookups fall through to standard and globally exposed objects; a
    // null parent makes this a top-level scope, so script variables land here.
    newScope.setPrototype(globalScope);
    newScope.setParentScope(null);
    return newScope;
  }
  
  private Scriptable getGlobalScope () {
    if (globalScope == null) {
      Context ctx = getContext();
      globalScope = ctx.initStandardObjects();
    }
    return globalScope;
  }
  
  public synchronized void releaseContext () {
    if (context != null) {
      Context.exit();
      context = null;
    }
  }

  public synchronized Context getContext () {
    if (context == null) {
      context = Context.enter();
    }
    return context;
  }

  /**
   * Compiles the URL's text with line numbering from 0; on a syntax error it logs source name,
   * line, column and source text, prints to standard error and rethrows, closing the reader either
   * way.
   */
  public Script loadScript (URL location) throws IOException {
    Context ctx = getContext();
    InputStreamReader reader = new InputStreamReader (location.openStream());
    String sourceName = location.toString();
    Script script = null;
    try {
      script = ctx.compileReader(reader, sourceName, 0, null);
    } catch (EvaluatorException e) {
      Object[] params = { sourceName,
          Integer.valueOf(e.lineNumber()),
          Integer.valueOf(e.columnNumber()),
          e.lineSource() };
      String msg = NLS
          .bind(
              Messages.RhinoHelper_ErrScriptEvaluationFailed_4,
              params);
      SoltanoLogger.error("com.soltano.codegen", msg, e);
      System.err.println(msg);
      throw e;
    } finally {
      reader.close();
    }
    return script;

  }

}
