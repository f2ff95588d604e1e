package org.quaberio.appliedxml;

/**
 * Gives the XML element name for a class; the Serializer asks it for the root element and for
 * the items of a list.
 */
public interface ClassNamingStrategy {
    /**
     * It receives the raw class only, so type arguments never reach the name.
     */
    @SuppressWarnings("rawtypes")
    String translateName(Class type);
}
