/*
 * Indexes scripts in a tree of lowercased terms, one level per term, each script stored on the
 * node of its last term. A "_" entry, or the matchAny string given to the constructor, stands in
 * for any one term. find collects every match into currentSearchContext, best first, and
 * getNextBestMatch walks down that list; pushSearchContext and popSearchContext save and restore
 * the list around nested searches.
 */
package com.soltano.codegen.scripting;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.mozilla.javascript.Script;

final class ScriptMap {
  
  public final String DEFAULT_MATCHANY = "_";
  
  private final String MATCHANY;
  
  private Map<String, TermNode> termMap = new HashMap<String, TermNode>();
  
  Stack<List<Script>> searchContextStack = new Stack<List<Script>>();
  List<Script> currentSearchContext = new LinkedList<Script>();
  
  private Map<Script, String> scriptNameMap = new HashMap <Script, String>();
 
  public ScriptMap () {
    this(null);
  }
  
  public ScriptMap(String matchAny)
  {
    if (matchAny == null) {
      MATCHANY = DEFAULT_MATCHANY;
    } else {
      MATCHANY = matchAny;
    }
  }
  
  /**
   * Re-adding the same terms replaces the script on the final node; intermediate nodes are created
   * as needed and keep a null script.
   */
  public void add (Script s, String name, String... terms) {
    Map<String, TermNode> currentMap = this.termMap;
    TermNode node = null;
    String term;
    int maxTerm = terms.length - 1;
    for (int i = 0; i <= maxTerm; i++) {
      term = terms[i].toLowerCase();
      node = currentMap.get(term);
      if (node == null) {
        node = new TermNode (term);
        currentMap.put(term, node);
      }
      if (i == maxTerm) {
        node.script = s;
        this.scriptNameMap.put(s, name);
      } else {
        currentMap = node.childTerms;
      }
    }
  }

  /**
   * Returns the first collected match, or null when none; the full list stays in
   * currentSearchContext for getNextBestMatch.
   */
  public Script find(String... terms) {
    Script s = null;
    currentSearchContext.clear();
    findAllMatches (this.termMap, 0, terms);
    if (currentSearchContext.size() > 0) {
      s = currentSearchContext.get(0);
    }
    return s;
  }

  /**
   * Drops the current best and returns the next: on [x, y, z] it returns y, then z, then null once
   * one entry is left.
   */
  public Script getNextBestMatch() {
    Script s = null;
    if (currentSearchContext.size() > 1) {
      currentSearchContext.remove(0);
      s = currentSearchContext.get(0);
    }
    return s;
  }

  /**
   * For terms [a,b] with scripts on a, a-b and _-b, the list becomes [a-b, a, _-b]: at each level
   * the exact term's branch is searched before the wildcard branch, and a deeper match is added
   * before its ancestor's.
   */
  private Script findAllMatches (Map<String, TermNode> currentTermMap, int termIndex, String... terms) {
    if (termIndex == terms.length) {
      return null;
    }
    Script s = null;
    TermNode node;
    node = currentTermMap.get(terms[termIndex].toLowerCase());
    if (node != null) {
      s = findAllMatches(node.childTerms, termIndex+1, terms);
      if (s == null) {
        s = node.script;
      }
    }    
    if (s != null) {
      this.currentSearchContext.add(s);
    }
    node = currentTermMap.get(MATCHANY);
    if (node == null) {
      return null;
    }
    return findAllMatches(node.childTerms, termIndex+1, terms);
  }
  
  @Deprecated
  private Script findRecursive (Map<String, TermNode> currentTermMap, int termIndex, String... terms) {
    if (termIndex == terms.length) {
      return null;
    }
    Script s = null;
    TermNode node;
    node = currentTermMap.get(terms[termIndex].toLowerCase());
    if (node != null) {
      s = findRecursive(node.childTerms, termIndex+1, terms);
      if (s == null) {
        s = node.script;
      }
    }
    if (s != null) {
      return s;
    }
    node = currentTermMap.get(MATCHANY);
    if (node == null) {
      return null;
    }
    return findRecursive(node.childTerms, termIndex+1, terms);
  }

  public String getScriptName (Script s) {
    String scriptName = null;
    if (this.scriptNameMap.containsKey(s)) {
      scriptName = this.scriptNameMap.get(s);
    }
    return scriptName;
  }

  public void pushSearchContext()
  {
    if (currentSearchContext != null) {
      this.searchContextStack.push(currentSearchContext);
    }
    this.currentSearchContext = new LinkedList<Script>();
  }

  /**
   * Restores the list saved by the matching push; with nothing saved the current list becomes
   * null.
   */
  public void popSearchContext()
  {
    this.currentSearchContext =
        (searchContextStack.isEmpty()) ? null : this.searchContextStack.pop();
    
  }
  
  private class TermNode {
    
    Script script;
    
    final String term;
    
    final Map<String, TermNode> childTerms = new HashMap<String, TermNode>();
    
    TermNode (String term) {
      this(null, term);
    }
    
    TermNode (Script script, String term) {
      this.script = script;
      this.term = term;
    }
    
  }
 
}
