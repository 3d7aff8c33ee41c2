/*
 * Builds Java objects from rapid values by reflection. An Item becomes a new instance of the named
 * class, and each of its properties is filled through a setter found by name. A RapidCollection
 * becomes a list of converted elements, and any other value goes to the RuntimeConversion
 * singleton. For properties, nested Items recurse through convertItemToBean and Item collections
 * go through convertItemsToBeans, while text and numbers are shaped to the setter's parameter type
 * by createTextValue and createNumberValue. The class has no fields, so calls do not affect one
 * another.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.BooleanType;
import com.soltano.codegen.rapid.java.library.DateType;
import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;
import com.soltano.codegen.rapid.java.library.ReflectionUtility;
import com.soltano.codegen.rapid.java.library.TextType;
import com.soltano.codegen.rapid.java.library.WidgetType;
import com.soltano.codegen.rapid.java.library.conversion.RuntimeConversion;
import com.soltano.codegen.rapid.java.library.exceptions.RapidConversionException;
import com.soltano.codegen.rapid.java.library.exceptions.RapidException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ItemToObjectConverter {
	
	/**
	 * Converts each Item in iteration order into an instance of the same class. An empty
	 * collection gives an empty list, and the first element that fails ends the whole call with
	 * its exception.
	 */
	public List<Object> convertItemsToBeans(RapidCollection<Item> items, String beanCanonicalName) throws ClassNotFoundException, RapidConversionException, RapidException {
		List<Object> beans = new LinkedList<Object>();
		
		for (Item item: items) {
			beans.add(convertItemToBean(item, beanCanonicalName));
		}
		
		return beans;
	}
	
	/**
	 * The result depends on the input: an Item gives a bean, a RapidCollection gives a List rather
	 * than an array, and any other value gives whatever RuntimeConversion produces for the target
	 * name.
	 */
	public Object convertItemToBean(RapidType rapidType, String targetCanonicalName) throws RapidConversionException, ClassNotFoundException, RapidException {
		Object bean = null;
		
		if (rapidType instanceof Item) {
			Item item = (Item) rapidType;
			bean = createBeanObject(item, targetCanonicalName);
		}
		else if (rapidType instanceof RapidCollection<?>) {
			@SuppressWarnings("unchecked")
			RapidCollection<RapidType> rapidCollection  = (RapidCollection<RapidType>)rapidType;
			// Array brackets are stripped before the class lookup, so "java.lang.Integer[]" loads
			// java.lang.Integer, which then picks how each element is converted; a primitive name
			// such as "int[]" leaves "int", which Class.forName does not resolve.
			bean = getCollectionContents(rapidCollection, Class.forName(targetCanonicalName.replaceAll("\\[\\]", "")));			
		}
		else {
			RuntimeConversion rc = RuntimeConversion.getInstance();
			
			try {
				bean = rc.convert(rapidType, targetCanonicalName);
			} catch (Exception e) {
				// Every failure inside RuntimeConversion, checked or unchecked, reaches the caller
				// as RapidConversionException with the cause attached.
				throw new RapidConversionException(e);
			}
		}
		
		return bean;
	}

	/**
	 * Property keys are used directly as bean property names, and they are applied in whatever key
	 * order the map returns.
	 */
	private Object createBeanObject(Item item, String targetCanonicalName) throws ClassNotFoundException, RapidException, RapidConversionException {
		Object bean = ReflectionUtility.instantiateClass(targetCanonicalName);
		
		Map<String, RapidType> props = item.getProperties();
		
		for (String propPath: props.keySet()) {
			setBeanProperty(bean, props.get(propPath), propPath);
		}
		
		return bean;
	}
	
	/**
	 * A property whose setter cannot be found is skipped without error, and so is a matching
	 * setter that takes no parameters; only the first parameter type guides the conversion.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setBeanProperty(Object bean, RapidType rapidType, String propPath) throws RapidConversionException, ClassNotFoundException, RapidException {
		Method setPropertyMethod = getSetPropertyMethod(propPath, bean);
		if (setPropertyMethod == null) return;
		
		Object value = null;
		
		Class<?>[] params = setPropertyMethod.getParameterTypes();
		if (params.length > 0) {
			Class<?> propClass = params[0];
			
			// Collections are always turned into an array of the parameter's component type, so
			// the parameter has to be an array type; for any other type getComponentType returns
			// null.
			if (rapidType instanceof RapidCollection<?>) {
				RapidCollection collection = (RapidCollection) rapidType;
				
				Class<?> collectionType = collection.getCollectionType();
				
				if (collectionType.equals(Item.class)) {
					// Item elements become beans of the component class and are then copied into a
					// typed array, e.g. two Items for a setter taking Address[] give an
					// Address[2].
					List<Object> beans = convertItemsToBeans(collection, propClass.getComponentType().getName());
					
					value = Array.newInstance(propClass.getComponentType(), beans.size());
					
					for (int i = 0; i < beans.size(); i++) {
						Array.set(value, i, beans.get(i));
					}
				}
				else {
					// Scalar elements are converted against the component type, so for an int[]
					// parameter each NumberType goes through createNumberValue with int, and
					// Array.set unboxes the result into the primitive array.
					List<Object> contents = getCollectionContents(collection, propClass.getComponentType());
					
					value = Array.newInstance(propClass.getComponentType(), contents.size());
					
					for (int i = 0; i < contents.size(); i++) {
						Array.set(value, i, contents.get(i));
					}						
				}
			}
			else {
				// A single value that matches none of the branches below leaves value null, and
				// null is then passed to the setter.
				if (rapidType instanceof Item) {
					Item item = (Item) rapidType;
					
					value = convertItemToBean(item, propClass.getName());
				}
				else if (rapidType instanceof TextType) {
					TextType textType = (TextType)rapidType;
					value = createTextValue(textType, propClass);
					
				}
				else if (rapidType instanceof NumberType) {
					NumberType numberType = (NumberType) rapidType;
					value = createNumberValue(numberType, propClass);
				}
				else if (rapidType instanceof DateType) {
					// Dates, booleans and widgets are converted without looking at propClass. If
					// the setter's parameter cannot take the result, invoke throws
					// IllegalArgumentException, which is rethrown below.
					value = ((DateType) rapidType).toDate();
				}
				else if (rapidType instanceof BooleanType) {
					value = ((BooleanType) rapidType).toBoolean();
				}
				else if (rapidType instanceof WidgetType) {
					value = ((WidgetType) rapidType).toObject();
				}
			}
			
			try {
				// getDeclaredField searches only the bean's concrete class, so an array field
				// declared in a superclass ends in NoSuchFieldException. setAccessible lets
				// private fields be written.
				if (propClass.isArray()) {
					//arrays are assigned directly to the field named after the property
					Field field = bean.getClass().getDeclaredField(propPath);
					field.setAccessible(true);
					field.set(bean, value);
				}
				else {
					setPropertyMethod.invoke(bean, value);
				}
			} catch (IllegalArgumentException e) {
				throw new RapidConversionException(e);
			} catch (IllegalAccessException e) {
				throw new RapidConversionException(e);
			} catch (InvocationTargetException e) {
				throw new RapidConversionException(e);
			} catch (SecurityException e) {
				throw new RapidConversionException(e);
			} catch (NoSuchFieldException e) {
				throw new RapidConversionException(e);
			}
		}
	}
	
	/**
	 * Elements are converted according to the collection's declared element type, not each
	 * element's own class. An element type not listed below also yields an empty list.
	 */
	private List<Object> getCollectionContents(RapidCollection<RapidType> rapidCollection, Class<?> valueClass) throws RapidConversionException {
		List<Object> values = new LinkedList<Object>();
		
		Class<?> collectionType = rapidCollection.getCollectionType();
		
		if (collectionType.equals(Item.class)) {
			//Item collections yield no values here
		}
		else if (collectionType.equals(TextType.class)) {
			for (RapidType rapidType: rapidCollection) {
				values.add(createTextValue((TextType)rapidType, valueClass));
			}
		}
		else if (collectionType.equals(NumberType.class)) {
			for (RapidType rapidType: rapidCollection) {
				values.add(createNumberValue((NumberType)rapidType, valueClass));
			}
		}
		else if (collectionType.equals(DateType.class)) {
			for (RapidType rapidType: rapidCollection) {
				values.add(((DateType)rapidType).toDate());
			}
		}
		else if (collectionType.equals(BooleanType.class)) {
			for (RapidType rapidType: rapidCollection) {
				values.add(((BooleanType)rapidType).toBoolean());
			}			
		}
		else if (collectionType.equals(WidgetType.class)) {
			for (RapidType rapidType: rapidCollection) {
				values.add(((WidgetType)rapidType).toObject());
			}
		}
		
		return values;
	}
	
	private Method getSetPropertyMethod(String propPath, Object bean) {
		Class<?> beanClass = bean.getClass();
		// The setter name is "set" plus the path with its first letter upper-cased, e.g.
		// "firstName" gives "setFirstName". An empty path throws StringIndexOutOfBoundsException
		// here.
		String capitalizedPropPath = propPath.substring(0, 1).toUpperCase() + propPath.substring(1);
		String setPropertyMethodName = "set" + capitalizedPropPath;
		
		Method setPropertyMethod = null;
		// getMethods covers public methods, including inherited ones. The match is by name alone,
		// so among overloaded setters the one picked depends on the order getMethods reports,
		// which the JDK leaves unspecified; the result is null when no method has the name.
		Method[] methods = beanClass.getMethods();
		
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(setPropertyMethodName)) {
				setPropertyMethod = methods[i];
				break;
			}
		}		
		
		return setPropertyMethod;
	}
	
	private Object createTextValue(TextType textType, Class<?> propClass) throws RapidConversionException {
		Object value = null;
		
		// Only String and char targets are handled; any other class gives null.
		if (propClass.equals(String.class)) {
			value = textType.toString();
		}
		else if (propClass.equals(Character.TYPE)) {
			String str = textType.toString();
			// A char target takes the first character, e.g. "Yes" gives 'Y'; empty text throws
			// StringIndexOutOfBoundsException.
			value = str.charAt(0);
		}
		
		return value;
	}
	
	private Object createNumberValue(NumberType numberType, Class<?> propClass) throws RapidConversionException {
		// The number's text is parsed for the exact target class. Text the target cannot hold,
		// such as "2.5" for Integer or "300" for Byte, throws NumberFormatException, and an
		// unlisted class such as Number gives null.
		String numberStr = numberType.toString();
		Number value = null;
		
		if (propClass.equals(Double.class)) {
			value = new Double(numberStr);
		}
		else if (propClass.equals(Integer.class)) {
			value = new Integer(numberStr);
		}
		else if (propClass.equals(Long.class)) {
			value = new Long(numberStr);
		}
		else if (propClass.equals(Float.class)) {
			value = new Float(numberStr);
		}
		else if (propClass.equals(Short.class)) {
			value = new Short(numberStr);
		}
		else if (propClass.equals(Byte.class)) {
			value = new Byte(numberStr);
		}
		else if (propClass.equals(BigDecimal.class)) {
			value = new BigDecimal(numberStr);
		}
		else if (propClass.equals(BigInteger.class)) {
			value = new BigInteger(numberStr);
		}
		else if (propClass.equals(Integer.TYPE)) {
			value = Integer.parseInt(numberStr);
		}
		else if (propClass.equals(Short.TYPE)) {
			value = Short.parseShort(numberStr);
		}
		else if (propClass.equals(Long.TYPE)) {
			value = Long.parseLong(numberStr);
		}
		else if (propClass.equals(Byte.TYPE)) {
			value = Byte.parseByte(numberStr);
		}
		else if (propClass.equals(Double.TYPE)) {
			value = Double.parseDouble(numberStr);
		}
		else if (propClass.equals(Float.TYPE)) {
			value = Float.parseFloat(numberStr);
		}
		
		return value;
	}
}
