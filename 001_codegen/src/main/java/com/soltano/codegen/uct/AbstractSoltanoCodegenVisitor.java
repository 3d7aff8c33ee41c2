package com.soltano.codegen.uct;

import com.soltano.codegen.CodegenRequest;
import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.codegen.exceptions.TargetException;
import com.soltano.codegen.exceptions.VisitorException;
import com.soltano.codegen.lact.rapidnodes.IRapidInvocable;
import com.soltano.codegen.lact.rapidnodes.RProcessCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RapidActivity;
import com.soltano.codegen.lact.rapidnodes.RapidConditional;
import com.soltano.codegen.lact.rapidnodes.RapidForEach;
import com.soltano.codegen.lact.rapidnodes.RapidInvoke;
import com.soltano.codegen.lact.rapidnodes.RapidLoop;
import com.soltano.codegen.lact.rapidnodes.RapidProcess;
import com.soltano.codegen.lact.rapidnodes.RapidType;
import com.soltano.codegen.scripting.ICodeWriter;
import com.soltano.codegen.scripting.ScriptLibrary;
import com.soltano.core.util.io.FileUtil;
import com.soltano.codegen.scripting.BufferManager;
import com.soltano.rapid.util.database.DatabaseConnectionModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * 
 * This class provides the core capabilities needed for the traversal over the
 * LACT on the client side, and generation of the appropriate code.
 * 
 */
public abstract class AbstractSoltanoCodegenVisitor extends
		AbstractCodegenVisitor {

	private static final String PACKAGE_DECL = "package";
	/**
	 * Defines the index position of the connection name in the database
	 * connection string tokens.
	 */
	private static final int CONNECTION_NAME_FIELD = 0;
	/**
	 * Defines the index position of the Master URL/IP in the database
	 * connection tokens.
	 */
	private static final int MASTER_URL = 1;

	/**
	 * Written as the driver line of every entry in the connections file.
	 */
	private static final String JDBC_ODBC_DRIVER = "sun.jdbc.odbc.JdbcOdbcDriver";

	/** End of Constants for Database Connections */

	// Field to collect unique database connections.
	protected Set<String> databaseConnections = new HashSet<String>();
	/**
	 * Scripts are given this value, so it must stay equal to the file name literal used in
	 * writeDatabaseConnectionsFile.
	 */
	protected static final String DB_CONNECTION_FILE = "dbconnections.txt";
	protected CodegenRequest request;
	protected ScriptLibrary scriptLib;
	protected File outputPath;
	protected AbstractAgent agent;
	protected BufferManager bufferManager;
	protected IProgressMonitor monitor;
	protected String projectName;
	protected String currentScreen;
	protected WidgetNode currentScreenWidget;
	/** a volatile session - global for one rendition from client. */
	protected HashMap<String, String> session;
	protected Set<String> wsdlURLs;
	protected DatabaseConnectionModel dbConnectionModel;
	protected StringBuffer eventHandlerInits;
	/** Map containing group symbols and instance references */
	protected HashMap<String, List<String>> groups;
	/** collection of source coded behaviors for Rapid3 */
	protected Set<RapidProcess> behaviorProcesses;

	/**
	 * Replaces every collection except databaseConnections, which keeps its entries across calls.
	 * Scripts receive these same instances, so whatever they add is read back here. A null request
	 * or a null library leaves the matching fields unchanged.
	 */
	protected void init(ScriptLibrary library, CodegenRequest req, IProgressMonitor monitor) {
		this.bufferManager = new BufferManager();
		this.session = new HashMap<String, String>();
		this.groups = new HashMap<String, List<String>>();
		this.eventHandlerInits = new StringBuffer();
		this.behaviorProcesses = new HashSet<RapidProcess>();
		this.wsdlURLs = new HashSet<String>();
		this.dbConnectionModel = new DatabaseConnectionModel();
		this.monitor = monitor;	
		if (req != null) {
			this.request = req;
			this.projectName = request.getProjectName();
			this.agent = request.getProjectAgent();
			this.agent.setProjectName(this.projectName);
			this.outputPath = agent.getProjectPath();
		}
		if (library != null) {
			this.scriptLib = library;
			this.scriptLib.exposeObjectToScripts("bufferManager", bufferManager);
			this.scriptLib.exposeObjectToScripts("library", scriptLib);
			this.scriptLib.exposeObjectToScripts("session", session);
			this.scriptLib.exposeObjectToScripts("groups", groups);
			this.scriptLib.exposeObjectToScripts("RapidType", RapidType.class);
			this.scriptLib.exposeObjectToScripts("wsdlURLs", wsdlURLs);
			this.scriptLib.exposeObjectToScripts("sysout", System.out);
			this.scriptLib.exposeObjectToScripts("databaseConnections", databaseConnections);
			this.scriptLib.exposeObjectToScripts("databaseConnectionFile", DB_CONNECTION_FILE);
		}
	}

	/**
	 * Writes all the database connections info to a file.
	 * 
	 * @param resDir
	 *            The directory where the connections file has to be created.
	 * @throws VisitorException
	 */
	protected void writeDatabaseConnectionsFile(String resDir)
			throws VisitorException {
		// Each entry must be "name\nmasterURL"; any other entry is skipped silently. For example,
		// "Sales\nhost1" writes Sales, the JDBC URL built from host1, the driver and a blank line.
		try {
			// Create required directories.
			File locationDir = new File(resDir);
			if (!locationDir.exists()) {
				locationDir.mkdirs();
			}
			File dbConnections = new File(locationDir, "dbconnections.txt");
			// Overwrites any existing file.
			FileWriter fileWriter = new FileWriter(dbConnections);
			try {
				Iterator<String> dbConnIter = databaseConnections.iterator();
				while (dbConnIter.hasNext()) {
					String dbConn = dbConnIter.next();
					String[] dbTokens = dbConn.split("\n");
					if (dbTokens.length != 2) {
						continue;
					}
					String connectionEntry = dbTokens[CONNECTION_NAME_FIELD];
					String masterURL = dbTokens[MASTER_URL];
					// The shared model holds one master URL at a time, so it must be set just
					// before the URL is read.
					dbConnectionModel.setMasterURL(masterURL);
					connectionEntry += "\n";
					connectionEntry += dbConnectionModel.getJDBCConnectionURL() + "\n";
					connectionEntry += JDBC_ODBC_DRIVER + "\n\n";
					fileWriter.write(connectionEntry);
				}
			} finally {
				// Closed even when a write fails, before the error is wrapped below.
				fileWriter.close();
			}

		} catch (IOException ioe) {
			// Any I/O failure becomes a VisitorException with ERROR status that names the
			// directory.
			String msg = "Unable to write to " + resDir;
			CodegenStatus status = new CodegenStatus(IStatus.ERROR, msg, ioe);
			throw new VisitorException(status);
		}
	}

	protected abstract void createProcessClass(RapidProcess process);

	protected abstract void createActivityImpl(RapidActivity activity,
			String process);

	/**
	 * This method recursively visits all the processes and creates base class
	 * for each as it gets visited.
	 * 
	 * @param process
	 *            the process whose class should be created.
	 * @param codeWriter
	 *            the code writer instance to write the resultant code.
	 * @throws TargetException
	 *             exception with error in creating process class.
	 */
	protected void visitProcess(RapidProcess process, ICodeWriter codeWriter)
			throws TargetException {
		// The set doubles as a visited list. Adding the process before recursing stops invocation
		// cycles and generates each process once per init.
		if (behaviorProcesses.contains(process)) {
			// already work done, return.
			return;
		} else {
			behaviorProcesses.add(process);
		}
		String processName = process.getActivityName();
		createProcessClass(process);

		// Nested processes are generated and written before this process's file, and in a
		// conditional the false path goes first. Loop bodies recurse only into direct process
		// children, and invokes only into connection targets.
		for (RapidActivity activity : process.getActions()) {
			if (activity instanceof RapidProcess) {
				visitProcess((RapidProcess) activity, codeWriter);
			} else if (activity instanceof RapidConditional) {
				visitProcess(((RapidConditional) activity).getFalsePath(),
						codeWriter);
				visitProcess(((RapidConditional) activity).getTruthPath(),
						codeWriter);
			} else if (activity instanceof RapidForEach) {
				for (RapidActivity act : ((RapidForEach) activity)
						.getActivities()) {
					if (act instanceof RapidProcess) {
						visitProcess((RapidProcess) act, codeWriter);
					}
				}
			} else if (activity instanceof RapidLoop) {
				for (RapidActivity act : ((RapidLoop) activity).getActivities()) {
					if (act instanceof RapidProcess) {
						visitProcess((RapidProcess) act, codeWriter);
					}
				}
			} else if (activity instanceof RapidInvoke) {
				IRapidInvocable target = ((RapidInvoke) activity).getTarget();
				if (target instanceof RProcessCnxInfoNode) {
					visitProcess(
							((RProcessCnxInfoNode) target).getTargetProcess(),
							codeWriter);
				}
			}
			// Create method for the whole activity
			createActivityImpl(activity, processName);

		}
		// Written last, after every activity method has been created.
		codeWriter.writeProcessToFile(processName);
	}

	/**
	 * This method copies the implementation files from the contributed source
	 * path to the generated source path. This is required to avoid compilation
	 * errors for the default implementations.
	 * 
	 * @param implFiles
	 *            the URLs of the implementation files.
	 * @param destination
	 *            the generated source path.
	 * @throws URISyntaxException
	 * @throws IOException
	 */
	public void copyContributedImplFile(Map<String, List<URL>> implFiles,
			File destination) throws URISyntaxException, IOException {
		// Only files whose first line starts with "package" are copied, into the folder for that
		// package under destination. Other files are skipped silently.
		Set<String> impls = implFiles.keySet();
		for (String impl : impls) {
			List<URL> files = implFiles.get(impl);
			for (URL file : files) {
				// File(URI) accepts only file URLs.
				URI uri = file.toURI();
				File fileObject = new File(uri);
				String fileName = fileObject.getName();
				FileReader fr = new FileReader(fileObject);
				BufferedReader br = new BufferedReader(fr);
				String packageName;
				try {
					packageName = br.readLine();
				} finally {
					br.close();
				}
				if ((packageName != null) && (packageName.startsWith(AbstractSoltanoCodegenVisitor.PACKAGE_DECL))) {
					// substring(8) drops "package" and the space after it. For example, "package
					// a.b.impl;" gives a/b/impl where the separator is '/'.
					packageName = packageName.substring(8).replaceAll(";", "")
							.replaceAll("\n", "").replace('.', File.separatorChar).trim();
					File dir = new File(destination, packageName);
					dir.mkdirs();
					File copy = new File(dir, fileName);
					FileUtil.copyFile(file, copy);

				}
			}
		}
	}
}
