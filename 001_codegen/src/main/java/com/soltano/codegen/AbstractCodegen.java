package com.soltano.codegen;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.core.util.io.FileUtil;
import com.soltano.dom.IProject;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Internal class used by {@link Codegen} and {@link CodegenBehavior} to factorize code and share
 * static data structures.
 *
 */
@SuppressWarnings("deprecation")
public abstract class AbstractCodegen {

	/*
	 * Map storing the XML schemas associated To extension points.
	 */
	protected static Map<String, Map<String, IConfigurationElement>>	targetSchemaMap	= new HashMap<String, Map<String, IConfigurationElement>>();

	/*
	 * Map storing the actual targets instanced from the schemas.
	 */
	protected static Map<String, ITarget>					targetMap		= new HashMap<String, ITarget>();

	/********************************************************************************/

	/**
	 * Gets the project name associated with the UIML document to generate code for.
	 *
	 * @param document
	 *            UIML Document
	 * @return Project Name
	 */
	protected static String getProjectName(UIMLDocument document) {
		// Falls back to this name when the document has no project or the project cannot be read,
		// so callers get a placeholder rather than an exception.
		String projectName = "UnknownProject"; //$NON-NLS-1$
		try {
			IProject project = document.getProject();
			if (project != null) {
				projectName = project.getId();
			}
		} catch (ModelException e) {
			SoltanoLogger.warning(CodegenActivator.PLUGIN_ID, Messages.RhinoAbstractTarget_WarnCannotRetrieveProjectName);
		}
		return projectName;
	}

	/**
	 * Gets the path to the directory where the document to generate code for resides.
	 *
	 * @param document
	 *            UIML Document
	 * @return Document Path
	 */
	protected static File getDocumentOriginPath(UIMLDocument document) {
		// The origin is the folder that holds the document file, not the file itself.
		String path = FileUtil.extractPath(document.getPath());
		return new File(path);
	}

	/**
	 * Gets the Targets Map if exists. Otherwise build it.
	 *
	 * @param extensionPointId
	 *            Extension point id
	 * @param attributeName
	 *            Attribute name used as map key.
	 * @return Target Maps
	 */
	protected static synchronized Map<String, IConfigurationElement> getTargetMap(String extensionPointId, String attributeName) {
		// If already initialized, return the static map.
		if (targetSchemaMap.containsKey(extensionPointId)) {
			// Built once per extension point id and then served from the cache, so extensions
			// installed later are not seen. Codegen and CodegenBehavior use different ids and so
			// keep separate tables here.
			return targetSchemaMap.get(extensionPointId);
		}
		// Otherwise, initialize.
		targetSchemaMap.put(extensionPointId, new HashMap<String, IConfigurationElement>());
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(extensionPointId);

		// Store each extension found in the map.
		IExtension[] extensions = point.getExtensions();
		for (IExtension extension : extensions) {
			IConfigurationElement[] configurationElements = extension.getConfigurationElements();
			for (IConfigurationElement element : configurationElements) {
				String attribute = element.getAttribute(attributeName);
				// Elements are keyed by the given attribute. If two elements share a value, only
				// the last one read is kept. An element lacking the attribute is stored under a
				// null key.
				targetSchemaMap.get(extensionPointId).put(attribute, element);
			}
		}
		return targetSchemaMap.get(extensionPointId);
	}
}
