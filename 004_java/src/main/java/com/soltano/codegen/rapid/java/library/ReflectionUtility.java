package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.exceptions.RapidException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Utility class for using reflection
 */
public class ReflectionUtility {

    /**
     * Instantiate class name string
     *
     * @throws ClassNotFoundException
     * @throws RapidException
     */
    public static Object instantiateClass(String className)
            throws ClassNotFoundException, RapidException {
        Object newClassInstance = null;

        // Strips every "[]", so "Foo[]" loads Foo.
        Class<?> clazz = Class.forName(className.replaceAll("\\[\\]", ""));

        // Only public constructors are considered. If there are none, the method returns null.
        Constructor<?>[] declaredConstructors = clazz.getConstructors();

        Constructor<?> noArgsConstructor = null;

        // If no constructor takes zero arguments, the loop ends on the last one. Calling it with
        // no arguments then fails and is wrapped in RapidException.
        for (int i = 0; i < declaredConstructors.length; i++) {
            noArgsConstructor = declaredConstructors[i];
            if (noArgsConstructor.getGenericParameterTypes().length == 0) {
                break;
            }
        }


        try {
            if (noArgsConstructor != null) {
                noArgsConstructor.setAccessible(true);
                newClassInstance = noArgsConstructor.newInstance();
            }
        } catch (IllegalArgumentException e) {
            throw new RapidException(e);
        } catch (InstantiationException e) {
            throw new RapidException(e);
        } catch (IllegalAccessException e) {
            throw new RapidException(e);
        } catch (InvocationTargetException e) {
            throw new RapidException(e);
        }

        return newClassInstance;
    }

    /**
     * Instantiate array class
     */
    public static Object instantiateArrayClass(Class<?> arrayClass,
            List<Object> baseArray)
            throws RapidException {
        Object newArrayClassInstance = null;

        String className = arrayClass.getCanonicalName();

        Class<?> clazz = null;

        try {
            clazz = Class.forName(className.replaceAll("\\[\\]", ""));
        } catch (ClassNotFoundException e) {
            throw new RapidException(e);
        }

        newArrayClassInstance = Array.newInstance(clazz, baseArray.size());

        for (int i = 0; i < baseArray.size(); i++) {
            // Each element must be assignable to the component type, or Array.set throws.
            Array.set(newArrayClassInstance, i, baseArray.get(i));
        }

        return newArrayClassInstance;
    }

    /**
     * Get class field value
     *
     * @throws ClassNotFoundException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static Object getClassFieldValue(String className, String fieldName)
            throws ClassNotFoundException, IllegalArgumentException,
            IllegalAccessException, RapidException {
        Object fieldValue = null;

        Class<?> clazz = Class.forName(className.replaceAll("\\[\\]", ""));

        Field[] declaredFields = clazz.getDeclaredFields();

        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            if (field.getName().toLowerCase().equals(fieldName.toLowerCase())) {
                Object targetInstance = instantiateClass(className);
                // Read without setAccessible, so only fields accessible from here can be read.
                fieldValue = field.get(targetInstance);
            }
        }

        return fieldValue;
    }

    /**
     * Follows a '/' separated path of getter names starting at the given object.
     *
     * @param item None-null instance
     * @param fieldPath Field path to get value from
     * @return Returns null if fieldPath is empty, otherwise the value at the fieldPath
     */
    public static Object getPropertyValueByPath(Object item, String fieldPath)
            throws RapidException {

        Object returnValue = null;

        // get the current classes fully qualified name.
        String fullClassName = item.getClass().getName();

        // pull out just the simple type name
        String currentTypeName = fullClassName.substring(fullClassName.lastIndexOf(".")
                + 1);

        // split our path
        String[] paths = fieldPath.split("/");

        // if the fieldPath isn't empty
        if (paths.length > 0) {

            // we are partially interested in the first filed name characters, so pull what is before the '/'
            String currentPathToConsider = paths[0];
            String remainingPath = "";

            // if there are at least two filed names, get the substring starting after the first '/'
            if (fieldPath.indexOf("/") > 0) {
                remainingPath = fieldPath.substring(fieldPath.indexOf("/") + 1);
            }

            // if is same class, get the next filed name to drill down to
            if (currentTypeName.equals(currentPathToConsider)) {

                // if this is the last element in the fieldPath then we are at our destination
                if (paths.length <= 1) {
                    return item;
                } else {
                    currentPathToConsider = paths[1];
                    // Both the class-name segment and the segment now being used are dropped from
                    // the remaining path.
                    remainingPath = remainingPath.indexOf("/") < 0 ? "" : remainingPath
                            .substring(remainingPath.indexOf("/") + 1);
                }
            }

            Object getReturnValue;
            try {
                getReturnValue = item.getClass()
                        .getMethod("get" + currentPathToConsider, (Class<?>[]) null)
                        .invoke(item, (Object[]) null);

                if (remainingPath.length() > 0) {
                    returnValue = getPropertyValueByPath(getReturnValue, remainingPath);
                } else {
                    returnValue = getReturnValue;
                }
            } catch (SecurityException e) {
                throw new RapidException(e);
            } catch (NoSuchMethodException e) {
                throw new RapidException(e);
            } catch (IllegalArgumentException e) {
                throw new RapidException(e);
            } catch (IllegalAccessException e) {
                throw new RapidException(e);
            } catch (InvocationTargetException e) {
                throw new RapidException(e);
            }
        }
        return returnValue;
    }
}
