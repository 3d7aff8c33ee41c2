package com.soltano.codegen.vocab;

import com.soltano.core.vocabulary.VocabularyService;
import com.soltano.dom.uiml.Constant;

import java.util.Iterator;
import java.util.List;

/**
 * 	The ConstantsService is a service which provides lookups on constants at code generation time.
 *  The service requires the vocabulary which is being used to resolve the code generation template
 *  instance. 
 */
public class ConstantsService {
	/** Vocabulary which is being used to generate code */
	private String vocabulary;
	
	/** Singleton instance of the VocabularyService, used for resolving vocabulary information */
	private VocabularyService service = VocabularyService.getInstance();

	/**
	 * 	Initializer for the ConstantsService.  Must be passed the vocabulary which is being used for the	
	 *  code generation template
	 *  
	 *  @param vocabulary The vocabulary used to generate code
	 */
	public ConstantsService(String vocabulary) {
		this.vocabulary = vocabulary;
	}
	
	/**
	 * 	Test to determine if the vocabulary defines any constants for the combination of the param
	 * 	and the param's property
     * 
	 *  @param param The param being generated for
	 *  @param property The property of the param
	 */
	public boolean hasConstants(String param, String property) {
		// Only a null fragment counts as having no constants.
		return (service.getConstantsFragment(property, param) != null);
	}

	/**
	 * 	Get the names of the constants for the combination of the param and the param's property
     * 
	 *  @param param The param being generated for
	 *  @param property The property of the param
	 *  
	 *  @return A String array of the constants defined for the combination of the param and
	 *  		property
	 */
	public String[] getConstantNames(String param, String property) {
		String names[] = null;
		
		List constants = service.getPartPropertyConstants(vocabulary, param, property);
		// The array is sized from the list, so it holds one name per constant, in the list's
		// iteration order; an empty list gives an empty array.
		names = new String[constants.size()];
		int j = 0;
		for (Iterator i = constants.iterator(); i.hasNext();) {
			Constant constant = (Constant)i.next();
			names[j++] = constant.getName();
		}

		return names;
	}
	
	/**
	 * 	Get the value of the constant for the combination of the param and the
	 * 	param's property.
     * 
	 *  @param param The param being generated for
	 *  @param property The property of the param
	 *  @param name The name of the constant
	 *  
	 *  @return The value of the constant as defined by the vocabulary.
	 */
	public String getConstantSetting(String param, String property, String name) {
		return service.getPartPropertyConstantValue(vocabulary, param, property, name);
	}
	
	/**
	 * 	Resolves a constant given as a fully qualified static field name (class name, a dot and
	 *  the field name) by reflection.
	 *  
	 *  Returns null when the module is null or "null", when the property is "cursor", or when
	 *  the module contains no class part.
     * 
	 *  @param param The param being generated for
	 *  @param property The property of the param
	 *  @param module The fully qualified name of the static field
	 *  
	 *  @return The value of the static field, or null
	 *  
	 *  @throws Exception The method uses reflection to locate the field, so it can
	 *  		throw a wide variety of exceptions.
	 */
	public Object doConstantCheck(String param, String property, String module) throws Exception {
		Object result = null;
		
		// The string "null", in any case, counts as no module, and "cursor" is never resolved. The
		// property must be non-null once the module is set.
		if (module != null && !module.equalsIgnoreCase("null") && !property.equalsIgnoreCase("cursor")) {
			// The last dot splits off the field, so the class name may itself contain dots:
			// "java.awt.Color.RED" gives class "java.awt.Color" and field "RED".
			int dotLoc = module.lastIndexOf(".");
			// Rejects both a missing dot (-1) and a leading dot (0).
			if (dotLoc > 0) {		
				// get(null) reads only static fields, and getDeclaredField skips inherited fields.
				// Class.forName also initializes the class.
				result = Class.forName(module.substring(0,dotLoc)).getDeclaredField(module.substring(dotLoc+1)).get(null);
			}
		}		
		return result;
	}
}
