package com.soltano.codegen.prioritizer;

import com.soltano.core.vocabulary.VocabularyService;
import com.soltano.dom.uiml.D_Class;
import com.soltano.dom.uiml.D_Property;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Prioritizes properties of a part based on the vocabulary definitions. Prioritized
 * lists are used to ensure attributes are written in the appropriate order.
 */
public class Prioritizer {
	
    
  //special values for lookupPostChildValue
  private final static int KEY_UNKNOWN = -1;
  private final static int KEY_CREATION = 0;
  private final static int KEY_POST_CHILD = 1;
  private final static int KEY_ANYTIME = 2;
  
  //singleton
  private static IPropertyNameAccessor defaultStringAccessor; 
  
  private VocabularyService vocab;
  
  private String vocabBase;
  
  private Map<String, Boolean> specialCases;
  
  /**
   * Creates a prioritizer for the given vocabulary.
   * @param vocabulary
   * @param specialCases
   * @throws Exception
   */
  public Prioritizer (String vocabulary, Map<String, Boolean> specialCases) throws Exception {
	  initialize(vocabulary, specialCases);
  }
  
  /**
   * Initializes the vocabulary service and the settings of this prioritizer.
   * @param vocabulary
   * @param specialCases
   */
  private void initialize (String vocabulary, Map<String, Boolean> specialCases) {
    vocab = VocabularyService.getInstance();
    vocabBase = vocabulary;
    this.specialCases = specialCases;
  }
  
  /**
   * Prioritizes a list of any objects that have a type that can be parsed to uniquely identify
   * an arbitrary, part property. A {@link IPropertyNameAccessor} is used to determine the
   * property's unique identifier or name. In a UIML DOM, this identifier is an instance of
   * {@link com.soltano.dom.uiml.Attribute}
   *
   * @param partName {@link String} name of the part containing the specified properties
   * @param properties {@link List} of any arbitrary objects that have a type matching the
   * the specified {@link IPropertyNameAccessor}
   * @param accessor {@link IPropertyNameAccessor} used to identify the property name for
   * each property in the arbitrary object list.
   * @return {@link #PrioritizedLists} the list of properties, grouped according to the 
   * priority of attribute's that should be +set+ on the part.
   */
  public PrioritizedLists prioritize (String partName, List properties, IPropertyNameAccessor accessor)
  {
    List<Object> creation = new LinkedList<Object>();
    List<Object> postChild = new LinkedList<Object>();
    List<Object> anytime = new LinkedList<Object>();
    List<Object> unknown = new LinkedList<Object>();
    // A part missing from the vocabulary sends every one of its properties to the unknown list.
    D_Class partClass = vocab.getPartDClass(vocabBase, partName);
    for (Object p : properties) {
      // The accessor must return a non-null name, because addProperty calls equalsIgnoreCase on
      // it.
      String propertyName = accessor.getPropertyName(p);
      if (partClass == null) {
    		  addProperty(unknown, propertyName, p);
      } else {
	  		 // Any key other than the three handled below, including KEY_UNKNOWN, falls to the
	  		 // default branch.
	  		 int key = lookupPostChildValue(partClass, propertyName);
	  		 switch (key) {
	  		  case KEY_CREATION : {
	  		    addProperty(creation, propertyName, p);
	  		    break;
	  		  }
	  		  case KEY_POST_CHILD : {
	  		    addProperty(postChild, propertyName, p);
	  		    break;
	  		  }
	  		  case KEY_ANYTIME : {
	  		    addProperty(anytime, propertyName, p);
	  		    break;
	  		  }
	  		  default : {
	  		    addProperty(unknown, propertyName, p);
	  		  }
	  		}
      }
    }
    return new PrioritizedLists(creation, postChild, anytime, unknown);
  }
  
  /**
   * A property named "content", in any case, goes to the front of its list, and with several the
   * last one seen ends up first. Example: a, Content, b becomes Content, a, b.
   */
  private void addProperty(List<Object> propertyList, String propertyName, Object property) {
  	if (propertyName.equalsIgnoreCase("content")) {
  		propertyList.add(0, property);
  	} else {
  		propertyList.add (property);
  	}
    
  }
  
  /**
   * Returns a KEY_* value from above based on the property's post-child
   * setting in the vocabulary or in the special cases
   * @param partClass
   * @param propertyName
   * @return the KEY_* value for the property
   */
  private int lookupPostChildValue (D_Class partClass, String propertyName) 
  {
    // The vocabulary definition wins; special cases are consulted only for properties the
    // vocabulary does not define.
    D_Property p = partClass.getD_Property(propertyName);
    boolean postChild = false;
    if (p == null) {
    	//look in special cases
    	if(specialCases != null && specialCases.containsKey(propertyName)) {
    		// Special-case values must be non-null, since a key mapped to null fails when unboxed.
    		postChild = specialCases.get(propertyName);
    	} else {
    		return KEY_UNKNOWN;
    	}	
    } else {
    	postChild = p.getPostChild();
    }
    return postChild ? KEY_POST_CHILD : KEY_CREATION;
  }
  
   /**
    * Result of prioritize. Each list keeps input order, except that "content" properties are moved
    * to the front.
    */
   public static class PrioritizedLists {
   
    public List creation;
    
    public List postChild;
    
    public List anytime;
    
    public List unknown;
    
    private PrioritizedLists (List creation, List postChild, List anytime, List unknown)
    {
      this.creation = creation;
      this.postChild = postChild;
      this.anytime = anytime;
      this.unknown = unknown;
    }
    
  }
  
  /**
   * Attempts to prioritize a {@link List} of {@link String} attribute names.
   * Uses the {@link #toString()} method of the objects in the list to determine
   * each property's unique identifier
   * @param partName {@link String} name of the part containing the specified properties
   * @param properties {@link List} of {@link String}s representing properties to write to
   * the UI description.
   * @return {@link PrioritizedLists} instance, priority-sorted based on the vocabulary definitions.
   */
  public PrioritizedLists prioritize(String partName, List properties)
  {
      return prioritize(partName, properties, getStringAccessor());
  }
  
  /**
   * Creates one accessor lazily and shares it across all instances; it holds no state, so sharing
   * it changes no results.
   */
  private IPropertyNameAccessor getStringAccessor()
  {
  	if (defaultStringAccessor == null){
  		defaultStringAccessor = new StringPropertyNameAccessor();
  	}
  	return defaultStringAccessor;
  }
  
  /**
   * {@link IPropertyNameAccessor} that uses a property's toString value to determine
   * it's unique identifier.
   */
  private static class StringPropertyNameAccessor implements IPropertyNameAccessor
  {

	@Override
	public String getPropertyName(Object o)
	{
	  // Every element must be non-null, because its toString supplies the name.
	  return o.toString();
	}
  	  
  }
    
}
