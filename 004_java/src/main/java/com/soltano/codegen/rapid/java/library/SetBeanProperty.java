/*
 * Assigns a value to a named property of a Java object through reflection, as one executable step.
 * The constructors capture the target, the property name and the value. execute first looks for a
 * public setter whose name matches case-insensitively. Only when no such setter exists does it
 * fall back to a public field of that name. In both cases RuntimeConversion first converts the
 * value into the parameter or field type.
 */
package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.conversion.RuntimeConversion;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SetBeanProperty implements IExecutable {

	private Object target;

	private String propertyName;

	private RapidType value;

	public SetBeanProperty(Object bean, String propertyName, RapidType value) {
		this.target = bean;
		this.propertyName = propertyName;
		this.value = value;
	}

	public SetBeanProperty(WidgetType widget, TextType propertyName, RapidType value) {
		this.target = widget.toObject();
		this.propertyName = propertyName.toString();
		this.value = value;
	}


	/*
	 *  (non-Javadoc)
	 * @see com.soltano.codegen.rapid.java.library.IExecutable#execute()
	 */
	public RapidType execute() {

		RuntimeConversion converter = RuntimeConversion.getInstance();

		// Null when no public method is named "set" plus the property name, ignoring case;
		// property "Width" would match setWidth or SETWIDTH.
		Method setter = findSetterMethod();

		try {
			Object javaVal = null;
			if (setter != null) {
				// attempt to set property through setter
				Class<?> params[] = setter.getParameterTypes();
				// A matching method with no parameters is skipped silently, and only the first
				// parameter type drives conversion.
				if (params.length > 0) {
					String clazzName = params[0].getCanonicalName();
					javaVal = converter.convert(this.value, clazzName);
					setter.invoke(this.target, javaVal);
				}
			} else {
				// attempt to set property through raw field access
				// first find the matching field in the target
				Field f = findRawField();
				if (f != null) {
					// convert into value
					String clazzName = f.getType().getCanonicalName();
					javaVal = converter.convert(this.value, clazzName);
					// Unlike the setter path, a null conversion result leaves the field untouched.
					if (javaVal != null) {
						f.set(this.target, javaVal);
					}
				}
			}
		} catch (Exception ex) {
			// Conversion and reflection failures are only logged; execute still returns the
			// original value below.
			System.err.println("SetBeanProperty: Unable to set property.");
			ex.printStackTrace();
		}

		// return the value as the result
		return this.value;
	}

	private Field findRawField() {
		Field field = null;
		try {
			field = target.getClass().getField(this.propertyName);
		} catch (Exception ex) {
			// no field found
		}
		return field;
	}

	private Method findSetterMethod() {
		return this.getMethodMap().get("set" + this.propertyName.toLowerCase());
	}

	private Map<String, Method> getMethodMap() {
		Method[] methods = this.target.getClass().getMethods();

		Map<String, Method> methodMap = new HashMap<String, Method>();

		for (Method m : methods) {
			// Overloads collapse into one entry: the method seen last in getMethods order replaces
			// earlier ones with the same lowercased name.
			methodMap.put(m.getName().toLowerCase(), m);
		}

		return methodMap;
	}

}
