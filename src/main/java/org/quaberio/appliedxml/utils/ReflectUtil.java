/*
 * Reads the Namespace and NamespaceList annotations from a class or a field and turns them into
 * Element.Namespace objects. Both public overloads fetch the two annotations and pass them to one
 * shared merge step. That step puts the single Namespace first and the listed ones after it, in
 * declaration order.
 */
package org.quaberio.appliedxml.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.quaberio.appliedxml.Element;
import org.quaberio.appliedxml.annotation.Namespace;
import org.quaberio.appliedxml.annotation.NamespaceList;

/**
 * 反射工具类
 */
public class ReflectUtil {
    /**
     * The parameter is a raw Class, so getAnnotation returns a plain Annotation and both results
     * need casts.
     */
    public static ArrayList<Element.Namespace> extractNamespaces(Class type) {
        org.quaberio.appliedxml.annotation.Namespace namespaceAnnotation =
                (org.quaberio.appliedxml.annotation.Namespace) type.getAnnotation(org.quaberio.appliedxml.annotation.Namespace.class);
        NamespaceList namespaceList =
                (NamespaceList) type.getAnnotation(NamespaceList.class);
        return extractFrom(namespaceAnnotation, namespaceList);
    }

    public static ArrayList<Element.Namespace> extractNamespaces(Field field) {
        org.quaberio.appliedxml.annotation.Namespace namespaceAnnotation =
                field.getAnnotation(org.quaberio.appliedxml.annotation.Namespace.class);
        NamespaceList namespaceList =
                field.getAnnotation(NamespaceList.class);
        return extractFrom(namespaceAnnotation, namespaceList);
    }

    /**
     * Returns null when neither annotation is present, so callers must check for null rather than
     * expect an empty list. For example, one Namespace plus a list of two gives three entries,
     * with the single one first.
     */
    private static ArrayList<Element.Namespace> extractFrom(org.quaberio.appliedxml.annotation.Namespace namespaceAnnotation,
                                                    NamespaceList namespaceList) {
        ArrayList<Element.Namespace> namespaces = null;
        if (namespaceAnnotation != null) {
            namespaces = new ArrayList<>();
            namespaces.add(namespaceAnnotation2Namespace(namespaceAnnotation));
        }
        // Without a list, the result is whatever the single annotation produced, which may be
        // null.
        if (namespaceList == null || namespaceList.value() == null) return namespaces;
        // The list is created here only when a NamespaceList exists and there is no single
        // Namespace, so an empty NamespaceList still gives an empty list rather than null.
        if (namespaces == null) namespaces = new ArrayList<>();
        for (org.quaberio.appliedxml.annotation.Namespace n : namespaceList.value())
            namespaces.add(namespaceAnnotation2Namespace(n));
        return namespaces;
    }

    /**
     * Copies prefix and reference unchanged into a new Element.Namespace.
     */
    private static Element.Namespace namespaceAnnotation2Namespace(org.quaberio.appliedxml.annotation.Namespace namespace) {
        return new Element.Namespace(namespace.prefix(), namespace.reference());
    }
}
