/*
 * Turns arbitrary objects into Item trees by reflection. getDataObjFieldValues reads each public
 * no-argument getter, derives a property name from it and routes the value. XML elements become
 * text through parseOMElement. Scalar types listed in isPrimitiveType go to createPrimitiveItem,
 * which wraps them in NumberType, TextType, BooleanType, DateType or ByteArrayType. Arrays become
 * RapidCollections of Items, and any other value is converted recursively into a nested Item. The
 * two convertBean overloads are the entry points; they catch failures and print the stack trace.
 */
package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.BooleanType;
import com.soltano.codegen.rapid.java.library.ByteArrayType;
import com.soltano.codegen.rapid.java.library.DateType;
import com.soltano.codegen.rapid.java.library.Item;
import com.soltano.codegen.rapid.java.library.NumberType;
import com.soltano.codegen.rapid.java.library.RapidCollection;
import com.soltano.codegen.rapid.java.library.RapidType;
import com.soltano.codegen.rapid.java.library.TextType;
import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.activation.DataHandler;

import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;

/**
 * A POJO to <code>Item</code> converter. Given an instance of POJO, it extracts any properties
 * whose values are set on the object.
 * 
 */
public class BeanToItemConverter
{
    /**
     * Converts each array element, in order, into an Item. An exception stops the loop, but the
     * items made so far are still returned; a null array gives an empty collection.
     */
    public static RapidCollection<RapidType> convertBean(Object[] beanCollection)
    {
        List<RapidType> items = new LinkedList<RapidType>();

        try
        {
            int count = beanCollection.length;
            for (int i = 0; i < count; i++)
            {
                Item item = getDataObjFieldValues(beanCollection[i]);
                items.add(item);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        RapidCollection<RapidType> result = new RapidCollection(Item.class);
        result.addAll(items);
        return result;
    }

    /**
     * Returns null if conversion throws, and an empty Item for a null bean.
     */
    public static Item convertBean(Object bean)
    {
        Item item = null;
        try
        {
            item = getDataObjFieldValues(bean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Recursive core whose result is never null; a null object gives an empty Item.
     */
    private static Item getDataObjFieldValues(Object dataObj) throws Exception
    {
        if (dataObj == null)
        {
            return new Item();
        }

        Class objectClass = dataObj.getClass();

        Item item = new Item();

        // A scalar passed in directly, such as an array element, has no getter name, so it is
        // stored under the item's default property path.
        if (isPrimitiveType(objectClass))
        {
            createPrimitiveItem(dataObj, null, item);
        }
        else
        {

            // getMethods includes inherited public methods, and properties are added in its order,
            // which is unspecified.
            Method[] methods = objectClass.getMethods();

            for (int i = 0; i < methods.length; i++)
            {
                Method getterMethod = methods[i];

                // Only the "get" prefix counts, so boolean "is" getters and setters are ignored.
                boolean isGetter = getterMethod.getName().startsWith("get");
                boolean noInputParam = getterMethod.getParameterTypes().length == 0;

                if (isGetter && noInputParam)
                {
                    // The name is the getter name minus its prefix, with case kept: getFirstName
                    // gives FirstName, get_id gives id, and getClass gives Class, which is skipped
                    // next.
                    String fieldName = getterMethod.getName().substring(3);
                    if (fieldName.startsWith("_"))
                    {
                        fieldName = fieldName.substring(1); // properties start with "_"
                    }
                    if (fieldName.equals("Class"))
                    { // don't want the Class property
                        continue;
                    }
                    Class returnType = getterMethod.getReturnType();

                    boolean isArray = returnType.isArray();
                    boolean isPrimitive = isPrimitiveType(returnType);

                    Object obj;
                    try
                    {
                        // A getter that throws skips only that property; other reflective failures
                        // propagate to the convertBean caller.
                        obj = getterMethod.invoke(dataObj);
                    }
                    catch (InvocationTargetException e)
                    {
                        continue;
                    }

                    // This test is made on the runtime value, before the type branches, so an XML
                    // element is stored as its text rendering even when the getter is declared as
                    // Object.
                    if (obj instanceof OMElement)
                    {
                        OMElement o = (OMElement) obj;
                        item.addProperty(fieldName, parseOMElement(o));
                    }
                    else if (isPrimitive && isArray)
                    {
                        // each element is added under the same field name
                        int length = Array.getLength(obj);
                        for (int j = 0; j < length; j++)
                        {
                            Object element = Array.get(obj, j);
                            createPrimitiveItem(element, fieldName, item);
                        }
                    }
                    else if (isPrimitive)
                    {
                        // A null value from a scalar getter adds no property.
                        createPrimitiveItem(obj, fieldName, item);
                    }
                    else if (isArray)
                    { // complex type array
                        // Arrays of any element type arrive here. Boxed numbers, strings and other
                        // listed scalars among the elements each become an Item holding the value
                        // under its default property path.
                        RapidCollection arrayElements = new RapidCollection(Item.class);
                        // A null array still adds the property, as an empty collection.
                        int size = obj == null ? 0 : Array.getLength(obj);
                        for (int j = 0; j < size; j++)
                        {
                            Item complexTypeProperty = getDataObjFieldValues(Array.get(obj, j));
                            arrayElements.add(complexTypeProperty);
                        }
                        item.addProperty(fieldName, arrayElements);
                    }
                    else
                    {
                        // Any other return type recurses, and a null value becomes an empty nested
                        // Item rather than being left out.
                        Item nextNestedItem = getDataObjFieldValues(obj);
                        item.addProperty(fieldName, nextNestedItem);
                    }
                }
            }
        }

        return item;
    }

    // Parse OMElement object of web services returns
    private static String parseOMElement(OMElement value)
    {

        // Builds a text rendering. For example, <a x="1">hi</a> gives "< a x='1' >hi</ a>" plus a
        // newline, and an empty element gives "< a />". An element with children gives its open
        // tag, each child rendered recursively, then "</ a>". Local names are used, so namespace
        // prefixes do not appear.
        String result = "";
        boolean hasChildren = false;

        String name = value.getLocalName();
        result = result + "< " + name + " ";

        Iterator attributes = value.getAllAttributes();
        while (attributes.hasNext())
        {
            OMAttribute attr = (OMAttribute) attributes.next();
            String attrName = attr.getLocalName();
            String attrVal = attr.getAttributeValue();
            result = result + attrName + "=\'" + attrVal + "\' ";
        }
        String txt = value.getText();
        Iterator it = value.getChildElements();

        // Text is written only for an element without child elements; with children, only the
        // children are rendered.
        if (it.hasNext())
        {
            result = result + ">\n";
            hasChildren = true;
        }
        else if (txt != null && !txt.equals(""))
        {
            result = result + ">" + txt + "</ " + name + ">\n";
        }
        else
        {
            result = result + "/>\n";
        }

        // hasNext above does not consume anything, so this loop still sees every child.
        while (it.hasNext())
        {
            OMElement child = (OMElement) it.next();
            result = result + parseOMElement(child);
        }

        if (hasChildren)
        {
            result = result + "</ " + name + ">\n";
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    private static boolean isPrimitiveType(Class dataType)
    {
        boolean result = false;
        // The comparison is by exact class, so a subclass such as a concrete Calendar type is not
        // treated as scalar and goes through the getter walk instead.
        if (dataType.equals(Double.class) || dataType.equals(Integer.class)
            || dataType.equals(Boolean.class) || dataType.equals(Long.class)
            || dataType.equals(Float.class) || dataType.equals(Short.class)
            || dataType.equals(Byte.class) || dataType.equals(String.class)
            || dataType.equals(BigDecimal.class) || dataType.equals(BigInteger.class)
            || dataType.equals(Character.TYPE) || dataType.equals(Integer.TYPE)
            || dataType.equals(Short.TYPE) || dataType.equals(Long.TYPE)
            || dataType.equals(Float.TYPE) || dataType.equals(Byte.TYPE)
            || dataType.equals(Double.TYPE) || dataType.equals(Boolean.TYPE)
            || dataType.equals(Calendar.class) || dataType.equals(DataHandler.class))
        {
            result = true;
        }
        return result;
    }

    private static void createPrimitiveItem(Object value, String argFieldName, Item item)
    {
        // Null scalars add nothing, so the property is absent rather than empty.
        if (value == null)
        {
            return;
        }

        // value.getClass() yields the boxed wrapper for a primitive, e.g. Integer for an int
        // getter, so the wrapper branches handle it; a value matching no branch, such as a
        // Character, adds no property.
        Class objectClass = value.getClass();
        String fieldName = argFieldName;

        if (fieldName == null)
        {
            // When a bare scalar is converted there is no getter name, so the value goes under the
            // item's default property.
            fieldName = item.getDefaultPropertyPath();
        }

        // switch type
        if (objectClass.equals(Double.class))
        {
            Double dataObj = (Double) value;
            // Every numeric wrapper, BigDecimal and BigInteger becomes a NumberType.
            item.addProperty(fieldName, new NumberType(dataObj));
        }
        else if (objectClass.equals(Integer.class))
        {
            Integer dataObj = (Integer) value;
            item.addProperty(fieldName, new NumberType(dataObj));
        }
        else if (objectClass.equals(Boolean.class))
        {
            Boolean dataObj = (Boolean) value;
            item.addProperty(fieldName, new BooleanType(dataObj));
        }
        else if (objectClass.equals(Long.class))
        {
            Long dataObj = (Long) value;
            item.addProperty(fieldName, new NumberType(dataObj));
        }
        else if (objectClass.equals(Float.class))
        {
            Float dataObj = (Float) value;
            item.addProperty(fieldName, new NumberType(dataObj));
        }
        else if (objectClass.equals(Short.class))
        {
            Short dataObj = (Short) value;
            item.addProperty(fieldName, new NumberType(dataObj));
        }
        else if (objectClass.equals(Byte.class))
        {
            Byte dataObj = (Byte) value;
            item.addProperty(fieldName, new NumberType(dataObj));
        }
        else if (objectClass.equals(String.class))
        {
            String dataObj = (String) value;
            item.addProperty(fieldName, new TextType(dataObj));
        }
        else if (objectClass.equals(BigDecimal.class))
        {
            BigDecimal dataObj = (BigDecimal) value;
            item.addProperty(fieldName, new NumberType(dataObj));
        }
        else if (objectClass.equals(BigInteger.class))
        {
            BigInteger dataObj = (BigInteger) value;
            item.addProperty(fieldName, new NumberType(dataObj));
        }
        else if (objectClass.equals(Character.TYPE))
        {
            String dataObj = (String) value;
            item.addProperty(fieldName, new TextType(dataObj));
        }
        else if (objectClass.equals(Integer.TYPE))
        {
            String dataObj = (String) value;
            item.addProperty(fieldName, new TextType(dataObj));
        }
        else if (objectClass.equals(Short.TYPE))
        {
            String dataObj = (String) value;
            item.addProperty(fieldName, new TextType(dataObj));
        }
        else if (objectClass.equals(Long.TYPE))
        {
            String dataObj = (String) value;
            item.addProperty(fieldName, new TextType(dataObj));
        }
        else if (objectClass.equals(Byte.TYPE))
        {
            String dataObj = (String) value;
            item.addProperty(fieldName, new TextType(dataObj));
        }
        else if (objectClass.equals(Boolean.TYPE))
        {
            Boolean dataObj = (Boolean) value;
            item.addProperty(fieldName, new BooleanType(dataObj));
        }
        else if (value instanceof Calendar)
        {
            // Calendar is abstract, so instances are always of a subclass
            Calendar dataObj = (Calendar) value;
            // Only the instant, as epoch milliseconds, is passed on.
            Date date = dataObj.getTime();
            item.addProperty(fieldName, new DateType(date.getTime()));
        }
        else if (objectClass.equals(DataHandler.class))
        {

            try
            {
                DataHandler dataObj = (DataHandler) value;
                byte[] bytes = null;
                // A null stream is stored as an empty byte array, so the property is still
                // present.
                InputStream is = dataObj.getInputStream();
                if (is != null)
                {
                    bytes = is.readAllBytes();
                }
                else
                {
                    bytes = new byte[0];
                }

                ByteArrayType baType = new ByteArrayType(bytes);
                // The handler's content type is kept with the bytes as their MIME type.
                baType.setMIMEType(dataObj.getContentType());
                item.addProperty(fieldName, baType);
            }
            catch (IOException e)
            {
                // On a read failure the property is left out and the error is logged.
                RapidLogger.error("Unable to store Byte Array: ", e);
            }

        }

    }


}
