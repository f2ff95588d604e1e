/*
 * Turns an XML document into a Java object in two passes. The first pass builds an Element tree
 * with a pull parser. The second walks that tree against the requested type, by reflection. Both
 * the root-name check and the choice of collection items use the same ClassNamingStrategy. Text
 * types, collections and plain objects are handled by read, which recurses through field and item
 * types. Parse, reflection and number errors all surface as IOException.
 */
package org.quaberio.appliedxml;

import android.util.Xml;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import org.quaberio.appliedxml.annotation.Transient;
import org.quaberio.appliedxml.utils.StringUtil;
import org.quaberio.appliedxml.utils.TextTypeUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;

/**
 * XML到对象的转换: reads a document into an object of the given type.
 * <ul>
 * <li>The root element must carry the name the ClassNamingStrategy gives the type.</li>
 * <li>A collection is read from the children named after its item class; other children are
 * skipped.</li>
 * <li>An object is made with its no-arg constructor; each field (not static, transient or
 * {@code @Transient}) is read from the child element of its name ({@code @Element(name)} or the
 * field name). Text becomes primitives, wrappers and strings through TextTypeUtil; empty text
 * leaves a primitive field at its default.</li>
 * </ul>
 */
public class Serializer {
    private ClassNamingStrategy classNamingStrategy = new ClassNamingStrategy() {
        @SuppressWarnings("rawtypes")
        @Override
        public String translateName(Class type) {
            // For example, a class named UserInfo maps to the element name userInfo.
            String typeName = type.getSimpleName();
            return typeName.substring(0, 1).toLowerCase() + typeName.substring(1);
        }
    };

    /**
     * Replaces the default strategy, the simple class name with a lower-case first letter.
     */
    public void setClassNamingStrategy(ClassNamingStrategy classNamingStrategy) {
        this.classNamingStrategy = classNamingStrategy;
    }

    /**
     * Malformed XML, a wrong root element or text that does not fit a field all throw
     * IOException.
     */
    @SuppressWarnings("unchecked")
    public <T> T fromXml(Reader reader, Type type) throws IOException {
        Element root = parse(reader);
        // The raw type is used, so for a List<Item> the root must be named after List, not Item.
        String rootName = classNamingStrategy.translateName(TypeToken.get(type).getRawType());
        if (!root.getName().equals(rootName)) {
            throw new IOException("Root element <" + root.getName() + "> is not <" + rootName + ">");
        }
        return (T) read(root, type);
    }

    private Element parse(Reader reader) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            Deque<Element> open = new ArrayDeque<Element>();
            Element root = null;
            // A stack of open elements mirrors the nesting. The first START_TAG becomes the root,
            // and each later one is attached to the element currently on top.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Element element = new Element(parser.getName());
                    if (open.isEmpty()) {
                        root = element;
                    } else {
                        open.peek().addChild(element);
                    }
                    open.push(element);
                } else if (event == XmlPullParser.END_TAG) {
                    open.pop();
                } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                    // Text events inside one element are concatenated, including text split around
                    // its child elements.
                    open.peek().appendText(parser.getText());
                }
            }
            // A document that has no start tag at all reaches here with root still null.
            if (root == null) {
                throw new IOException("No root element");
            }
            return root;
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private Object read(Element element, Type type) throws IOException {
        Class<?> rawType = TypeToken.get(type).getRawType();
        // Text types are checked first, so a String is never treated as an object with fields.
        if (TextTypeUtil.isTextType(rawType)) {
            try {
                return TextTypeUtil.convert(rawType, element.getText());
            } catch (NumberFormatException e) {
                throw new IOException("Bad value in <" + element.getName() + ">: " + e.getMessage(), e);
            }
        }
        if (Collection.class.isAssignableFrom(rawType)) {
            return readCollection(element, type, rawType);
        }
        return readObject(element, rawType);
    }

    @SuppressWarnings("unchecked")
    private Collection<Object> readCollection(Element element, Type type, Class<?> rawType) throws IOException {
        // A raw collection type yields Object as the item type, so only children named after
        // Object would be read.
        Type itemType = $Gson$Types.getCollectionElementType(type, rawType);
        String itemName = classNamingStrategy.translateName(TypeToken.get(itemType).getRawType());
        // List, Collection and ArrayList get an ArrayList. Any other collection class is built
        // through its no-arg constructor, so an interface such as Set fails with IOException.
        Collection<Object> collection = rawType.isAssignableFrom(ArrayList.class)
                ? new ArrayList<Object>() : (Collection<Object>) newInstance(rawType);
        for (Element child : element.getChildren()) {
            // Children whose name differs from the item name are skipped.
            if (child.getName().equals(itemName)) {
                collection.add(read(child, itemType));
            }
        }
        return collection;
    }

    private Object readObject(Element element, Class<?> rawType) throws IOException {
        Object instance = newInstance(rawType);
        // The loop walks from the class up through its superclasses, so inherited fields are
        // filled too.
        for (Class<?> c = rawType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                // Only the first child with the field's name is used, and a field with no matching
                // child keeps the value the constructor gave it.
                Element child = element.getChild(nameOf(field));
                if (child == null) {
                    continue;
                }
                Object value = read(child, field.getGenericType());
                // Field.set with null on a primitive field throws IllegalArgumentException, so a
                // null value leaves the field unchanged.
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    // Making the field accessible lets private fields be filled.
                    field.setAccessible(true);
                    field.set(instance, value);
                } catch (IllegalAccessException e) {
                    throw new IOException("Cannot set " + field, e);
                }
            }
        }
        return instance;
    }

    private String nameOf(Field field) {
        org.quaberio.appliedxml.annotation.Element annotation =
                field.getAnnotation(org.quaberio.appliedxml.annotation.Element.class);
        // An annotation with an empty name falls back to the Java field name.
        if (annotation != null && !StringUtil.isEmpty(annotation.name())) {
            return annotation.name();
        }
        return field.getName();
    }

    private Object newInstance(Class<?> rawType) throws IOException {
        try {
            // The constructor may be private. A class without a no-arg constructor, or an abstract
            // class, ends in the IOException below.
            Constructor<?> constructor = rawType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot make " + rawType.getName(), e);
        }
    }
}
