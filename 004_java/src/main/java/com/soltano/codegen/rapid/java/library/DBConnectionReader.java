package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Reads named database connections from a text file of three-line blocks: name, connection string,
 * driver class name. Every line is trimmed and blank lines are skipped.
 */
public class DBConnectionReader
{
    private final static String DEFAULT_FILE_NAME = "dbconnections.txt";

    /**
     * The first field in the file is the connection name. The second field is used for two
     * distinct purposes. One for the connection string used by native JDBC, and the other is the
     * driver class name used to inject the jts driver.
     * 
     */
    private final static int CONNECTION_NAME_FIELD = 0;
    /**
     * These index the value list, which excludes the name, so the connection string is 0 even
     * though it is the second line of a block.
     */
    private final static int CONNECTION_STRING_FIELD = 0;
    private final static int DRIVER_CLASS_FIELD = 1;

    /** Name of the connection file */
    private String connectionFileName;

    /** Will store the binding name and the connect string */
    private Map<String, List<String>> connectionMap;

    private InputStream inputStream;

    /**
     * Singleton */
    private static DBConnectionReader instance;

    /**
     * A null fileName loads dbconnections.txt from the classpath root; otherwise fileName must be
     * a URI. If the file cannot be opened, the error is logged and every lookup returns null.
     */
    private DBConnectionReader(String fileName)
    {
        connectionFileName = (fileName == null) ? DEFAULT_FILE_NAME : fileName;
        try
        {
            inputStream = ((fileName == null) ? this.getClass().getResourceAsStream("/" + DEFAULT_FILE_NAME) :
                    ((new URI(fileName)).toURL()).openStream());
        }
        catch (Exception e)
        {
            RapidLogger.error("Unable to read file: " + connectionFileName, e);
        }
        loadConnections();
    }

    /**
     * Only the first call creates the instance; a filename passed on any later call is ignored.
     */
    public static DBConnectionReader getInstance(String filename)
    {

        if (instance == null)
        {
            instance = new DBConnectionReader(filename);
        }

        return instance;
    }

    public static DBConnectionReader getInstance()
    {
        return getInstance(null);
    }

    /**
     * Returns null for an unknown binding name.
     */
    public String getConnectionString(String bindingName)
    {
        String result = null;
        String[] connectionStringAndDriver = getInvocationConnection(bindingName);
        if (connectionStringAndDriver.length == 2)
        {
            result = connectionStringAndDriver[CONNECTION_STRING_FIELD];
        }
        return result;
    }

    public String getDriverClass(String bindingName)
    {
        String[] connectionStringAndDriver = getInvocationConnection(bindingName);

        String result = null;
        if (connectionStringAndDriver.length == 2)
        {
            result = connectionStringAndDriver[DRIVER_CLASS_FIELD];
        }
        return result;
    }

    private void loadConnections()
    {
        connectionMap = new HashMap<String, List<String>>();
        if (inputStream == null)
        {
            return;
        }

        try (InputStreamReader fstream = new InputStreamReader(inputStream))
        {
            BufferedReader br = new BufferedReader(fstream);
            String line = null;
            StringBuilder sb = new StringBuilder();
            int lineCount = 0;

            while ((line = br.readLine()) != null)
            {
                // Trim whitespace
                line = line.trim();

                // skip past empty lines
                if (line.equals("\n") || line.equals(""))
                {
                    continue;
                }

                // Only non-blank lines are counted, so blank lines between or inside blocks do not
                // shift the grouping. A trailing block of fewer than three lines is dropped.
                sb.append(line + "\n");
                lineCount++;

                // Until lineCount == 3:
                // 1. connection name
                // 2. sql connection string
                // 3. jts driver class name
                if (lineCount == 3)
                {
                    // Reset
                    lineCount = 0;

                    // insert the value if we have a key && value
                    String sBlock = sb.toString();
                    // Re-Initialize
                    sb = new StringBuilder();
                    // Split value into key,[value,[value,...]]
                    String[] connEntries = sBlock.split("\n");

                    if (connEntries.length == 3)
                    {
                        List<String> connValues = new LinkedList<String>();
                        String dbName = connEntries[CONNECTION_NAME_FIELD];

                        // Enumerate the values and add them to the list
                        for (int i = 1; i < connEntries.length; i++)
                        {
                            connValues.add(connEntries[i]);
                        }
                        // A repeated connection name replaces the earlier entry.
                        connectionMap.put(dbName, connValues);
                    }
                }
            }
        }
        catch (IOException e)
        {
            RapidLogger.error("Unable to read file: " + connectionFileName, e);
        }
    }

    private String[] getInvocationConnection(String bindingName)
    {
        List<String> connAndDriver = connectionMap.get(bindingName);

        String[] result = new String[0];

        if (connAndDriver != null)
        {
            result = connAndDriver.toArray(new String[0]);
        }
        return result;
    }

}
