/*
 * Stands in for the Soltano designer's behaviour model utilities (com.soltano.core), which cannot
 * be had.
 */
package com.soltano.core.util.workbench;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.rapid.RProcess;
import com.soltano.rapid.impl.RapidFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Loads the behaviour processes of a project: the .rapid files of its scripts folder.
 * <p>
 * A .rapid file is an XML file that holds one <b>process</b> element (attributes name, handle = the
 * name UIML handlers call it by, alias). Inside a process, in any order:
 * <ul>
 * <li><b>input</b> / <b>output</b> ports (name, type = BOOLEAN | DATE | ITEM | NUMBER | TEXT |
 * WIDGET, array="true", meta);</li>
 * <li><b>connection-definition</b> (name) with one of <b>csv</b> (url, header="true", delimiter),
 * <b>database</b> (url, database, user, password, port, domain, driver), <b>web-service</b> (wsdl),
 * <b>rss</b> (url), <b>uiml</b> (screen = a screen part's id);</li>
 * <li>activities, each with a name (the name of its result), an optional alias, and its own input
 * and output ports: <b>invoke</b> (operation; the target is connection = a connection
 * definition's name, or process = a process's name, or a child <b>io</b> (port = a port of the
 * enclosing process, how a process reads its inputs), or a child <b>literal</b> (type) with the
 * value as text); <b>get-property</b> / <b>set-property</b> (property); <b>filter</b> (evaluation
 * = all | any, action = pass | block, expression children); <b>conditional</b> (a <b>map-in</b>
 * activity whose outputs feed the branches, expression children, a <b>true</b> and a
 * <b>false</b> element, which are processes, and an optional <b>map-out</b>); <b>loop</b> (an
 * expression and a process); <b>for-each</b> (a process); <b>sort</b> (key, direction = ASC |
 * DESC); <b>unique</b> (key); <b>map</b> / <b>merge</b> (<b>add</b> children: from-path,
 * to-path); <b>mask</b> (<b>delete</b> children: from-path); <b>aggregate-data</b> (<b>concat</b>
 * children: source-path, target-path, delimiter); <b>data-conversion</b> (<b>date-format</b>:
 * target, new-format, current-format; <b>number-format</b> / <b>string-format</b>: target,
 * new-format); <b>math-expression</b> (language); <b>single-sign-on</b> (provider); a nested
 * <b>process</b> is a sub-process;</li>
 * <li><b>expression</b> (operation, e.g. equals, contains, greaterthan; language) with two
 * operands: <b>input-value</b> (input = an input port of the activity, path = the dot path of the
 * field, type, format) or <b>value</b> (type, format, the value as text);</li>
 * <li><b>connect</b> (from, to) data connections: from = "activity.output" or the name of an input
 * of the enclosing process, to = "activity.input" or the name of an output of the enclosing
 * process; activities are found by name anywhere in the file;</li>
 * <li><b>link</b> (from, to): orders two activities; the tree builder puts "to" before "from" (a
 * link against the data flow makes a cycle).</li>
 * </ul>
 * Example: <pre>
 * &lt;process name="findCustomers" handle="findCustomers"&gt;
 *   &lt;input name="city" type="TEXT"/&gt;
 *   &lt;output name="result" type="ITEM" array="true"/&gt;
 *   &lt;connection-definition name="customers"&gt;&lt;csv url="customers.csv" header="true"/&gt;&lt;/connection-definition&gt;
 *   &lt;invoke name="getCity"&gt;&lt;io port="city"/&gt;&lt;output name="out" type="TEXT"/&gt;&lt;/invoke&gt;
 *   &lt;invoke name="read" connection="customers" operation="read"&gt;&lt;output name="out" type="ITEM" array="true"/&gt;&lt;/invoke&gt;
 *   &lt;filter name="inCity" evaluation="all" action="pass"&gt;
 *     &lt;input name="in" type="ITEM" array="true"/&gt;&lt;input name="city" type="TEXT"/&gt;&lt;output name="out" type="ITEM" array="true"/&gt;
 *     &lt;expression operation="equals"&gt;&lt;input-value input="in" path="city" type="TEXT"/&gt;&lt;input-value input="city" type="TEXT"/&gt;&lt;/expression&gt;
 *   &lt;/filter&gt;
 *   &lt;connect from="read.out" to="inCity.in"/&gt;
 *   &lt;connect from="getCity.out" to="inCity.city"/&gt;
 *   &lt;connect from="inCity.out" to="result"/&gt;
 * &lt;/process&gt;
 * </pre>
 */
public class ECoreHelper {

	/**
	 * @return the process of the .rapid file, or null if it cannot be read (the error is logged)
	 */
	public RProcess getProcessFrom(IFile file) {
		return load(file, new HashMap<String, RProcess>());
	}

	/**
	 * @return the processes of the .rapid files in the project's scripts folder (and below); they
	 *         may invoke each other by name. None when the project is null (no current project).
	 */
	public List<RProcess> getProcessesFrom(IProject project) {
		List<RProcess> list = new ArrayList<RProcess>();
		Map<String, RProcess> byName = new HashMap<String, RProcess>();
		if (project == null) {
			return list;
		}
		try {
			collect(WorkbenchHelper.getInstance().getScriptsFolder(project), list, byName);
		} catch (CoreException e) {
			SoltanoLogger.error("com.soltano.stubs", "Cannot list the behaviours of " + project.getName(), e);
		}
		return list;
	}

	private void collect(IContainer folder, List<RProcess> list, Map<String, RProcess> byName) throws CoreException {
		if (!folder.exists()) {
			return;
		}
		for (IResource r : folder.members()) {
			if (r instanceof IContainer) {
				collect((IContainer) r, list, byName);
			} else if ("rapid".equals(r.getFileExtension())) {
				RProcess p = load((IFile) r, byName);
				if (p != null) {
					list.add(p);
				}
			}
		}
	}

	private RProcess load(IFile file, Map<String, RProcess> byName) {
		try (InputStream in = file.getContents(true)) {
			return RapidFactory.load(in, file.getFullPath().toString(), byName);
		} catch (Exception e) {
			SoltanoLogger.error("com.soltano.stubs", "Cannot read the behaviour " + file.getFullPath() + ": " + e.getMessage(), e);
			return null;
		}
	}
}
