package com.soltano.codegen;

import com.soltano.codegen.uct.WidgetNode;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class consists exclusively of static methods that perform basic
 * operations on basic objects like {@link File} and {@link String}.
 */
public abstract class Utility {

    /**
     * Returns a safe name for use as a file name. This is the name stripped of
     * all special characters. It will also remove the correct extension for the
     * file
     * 
     * @param name
     * 
     * @return The produced safe name.
     */
    public static String getSafeName(String name) {
        String fileName = name;
        // A null name yields "unnamed".
        String retval = "unnamed"; //$NON-NLS-1$       
        if (name != null) {
            // get the filename without the extension
            int dotIndex = name.lastIndexOf('.');
            // Using > 0 means a name like ".project" keeps its whole text. Only the last extension
            // is dropped: "a.b.txt" becomes "a.b", then "a_b".
            if (dotIndex > 0)
                fileName = name.substring(0, dotIndex);

            retval = fileName.replaceAll(" ", ""); //$NON-NLS-1$ //$NON-NLS-2$
            retval = retval.replaceAll("[^a-zA-Z0-9_]", "_"); //$NON-NLS-1$ //$NON-NLS-2$
            // Names starting with a digit or underscore get an "f" prefix: "1 report.txt" becomes
            // "1report", then "f1report".
            if (retval.matches("^[0-9_].*")) //$NON-NLS-1$
                retval = "f" + retval; //$NON-NLS-1$
        }
        return retval;
    }

    /**
     * Returns a safe name, as {@link #getSafeName(String)}.
     * 
     * @param f
     *            the {@link File} whose name is used.
     * 
     * @return a safe name.
     */
    public static String getSafeName(File f) {
        // f must be non-null.
        return Utility.getSafeName(f.getName());
    }
    
    
    /**
     * With useAll, every key is returned. Otherwise only screens carrying "show at startup"
     * metadata are returned. The order, and which screen counts as first in the fallback, follow
     * the map's iteration order. An empty map gives an empty list.
     */
    public static List<String> findStartupScreens(Map<String, WidgetNode> screens, boolean useAll) {
        List<String> retval = new LinkedList<String>();
        for (Map.Entry<String, WidgetNode> entry : screens.entrySet()) {
            WidgetNode node = entry.getValue();
            if (useAll || node.getMetaData("show at startup") != null)
                retval.add(entry.getKey());
        }
        // fall back to the first screen when none is marked for startup
        if (retval.isEmpty() && !screens.isEmpty())
            retval.add(screens.keySet().iterator().next());
        return retval;
    }
}
