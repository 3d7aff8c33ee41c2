/*
 * Stands in for the Soltano designer's vocabulary service, which cannot be had.
 */
package com.soltano.core.vocabulary;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.D_Class;
import com.soltano.dom.uiml.D_Method;
import com.soltano.dom.uiml.D_Property;
import com.soltano.dom.uiml.Presentation;
import com.soltano.dom.uiml.UIMLDocument;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers questions on vocabularies. A vocabulary is a UIML file whose peers hold a presentation
 * with d-class elements; each base is shipped in this bundle as the class path resource
 * vocabularies/&lt;base&gt;.uiml, and vocabularies/bases.txt lists the bases, one a line.
 * <p>
 * A d-class has an id, maps-to (the class it stands for) and used-in-tag (part, listener or
 * event); a part class holds d-property (name, type, post-child) elements with d-method (name,
 * type="set" for a setter, return-type for a getter) and constant (name, value) children, and
 * listener (name, attacher) elements; a listener class holds d-method elements with d-param
 * (type = the event class).
 */
public class VocabularyService {

	private static final String FOLDER = "vocabularies/";
	private static VocabularyService instance;

	/** base -> class id -> class */
	private final Map<String, Map<String, D_Class>> vocabularies = new HashMap<String, Map<String, D_Class>>();

	public static synchronized VocabularyService getInstance() {
		if (instance == null) {
			instance = new VocabularyService();
		}
		return instance;
	}

	/**
	 * @return the names of the vocabulary bases shipped with this bundle
	 */
	public List<String> getBases() {
		List<String> bases = new ArrayList<String>();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(FOLDER + "bases.txt")) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.trim().length() > 0) {
					bases.add(line.trim());
				}
			}
		} catch (Exception e) {
			SoltanoLogger.error("com.soltano.stubs", "Cannot read the list of vocabularies", e);
		}
		return bases;
	}

	/**
	 * @return the classes of the base (none if it is unknown)
	 */
	private synchronized Map<String, D_Class> getClasses(String base) {
		Map<String, D_Class> classes = vocabularies.get(base);
		if (classes == null) {
			classes = new LinkedHashMap<String, D_Class>();
			String resource = FOLDER + base + ".uiml";
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(resource)) {
				if (in != null) {
					UIMLDocument doc = UIMLDocument.read(in, resource, null);
					for (D_Class c : doc.getPresentation().getD_Classes()) {
						classes.put(c.getId(), c);
					}
				} else {
					SoltanoLogger.warning("com.soltano.stubs", "Unknown vocabulary: " + base);
				}
			} catch (Exception e) {
				SoltanoLogger.error("com.soltano.stubs", "Cannot read the vocabulary " + base, e);
			}
			vocabularies.put(base, classes);
		}
		return classes;
	}

	/**
	 * @return the class of the base with the id, if it is used in the tag (or in any tag), else null
	 */
	private D_Class getDClass(String base, String id, String tag) {
		D_Class c = base == null || id == null ? null : getClasses(base).get(id);
		if (c != null && c.getUsedInTag() != null && !c.getUsedInTag().equals(tag)) {
			return null;
		}
		return c;
	}

	public D_Class getPartDClass(String vocabBase, String partName) {
		return getDClass(vocabBase, partName, "part");
	}

	public D_Class getListenerDClass(String vocabBase, String listenerName) {
		return getDClass(vocabBase, listenerName, "listener");
	}

	public D_Class getEventDClass(String vocabBase, String eventName) {
		return getDClass(vocabBase, eventName, "event");
	}

	/**
	 * @return a class the document declares in its own peers, or null
	 */
	public static D_Class getData(UIMLDocument doc, String className) {
		Presentation presentation = doc == null ? null : doc.getPresentation();
		if (presentation != null) {
			for (D_Class c : presentation.getD_Classes()) {
				if (className.equals(c.getId())) {
					return c;
				}
			}
		}
		return null;
	}

	private D_Property getProperty(String vocab, String part, String property) {
		D_Class c = getPartDClass(vocab, part);
		return c == null || property == null ? null : c.getD_Property(property);
	}

	/**
	 * @return the type of the part class's property, or null
	 */
	public String getPartPropertyType(String vocab, String part, String property) {
		D_Property p = getProperty(vocab, part, property);
		return p == null ? null : p.getType();
	}

	/**
	 * @return the setter (type "set") of the part class's property, or null
	 */
	public D_Method getPartPropertySetMethod(String vocab, String part, String property) {
		D_Property p = getProperty(vocab, part, property);
		if (p != null) {
			for (D_Method m : p.getD_Methods()) {
				if (m.getType().equals("set")) {
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * @return the getter (with a return type) of the part class's property, or null
	 */
	public D_Method getPartPropertyGetMethod(String vocab, String part, String property) {
		D_Property p = getProperty(vocab, part, property);
		if (p != null) {
			for (D_Method m : p.getD_Methods()) {
				if (m.getReturnType() != null && m.getReturnType().length() > 0) {
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * @return the constants of the part class's property in any shipped vocabulary, or null if none
	 */
	public Object getConstantsFragment(String property, String part) {
		for (String base : getBases()) {
			List<Constant> constants = getPartPropertyConstants(base, part, property);
			if (!constants.isEmpty()) {
				return constants;
			}
		}
		return null;
	}

	/**
	 * @return the constants of the part class's property (an empty list if none)
	 */
	public List<Constant> getPartPropertyConstants(String vocab, String part, String property) {
		D_Property p = getProperty(vocab, part, property);
		return p == null ? new ArrayList<Constant>() : p.getConstants();
	}

	/**
	 * @return the value of the named constant of the part class's property, or null
	 */
	public String getPartPropertyConstantValue(String vocab, String part, String property, String name) {
		for (Constant c : getPartPropertyConstants(vocab, part, property)) {
			if (c.getName().equals(name)) {
				return c.getValue();
			}
		}
		return null;
	}
}
