package org.quaberio.appliedxml;

import java.util.ArrayList;
import java.util.List;

/**
 * XML节点: one element of a parsed document with its child elements and text.
 */
public class Element {

    /**
     * A namespace: the prefix and the URI it stands for.
     */
    public static class Namespace {
        private final String prefix;
        private final String reference;

        public Namespace(String prefix, String reference) {
            this.prefix = prefix;
            this.reference = reference;
        }
    }

    private final String name;
    private final List<Element> children = new ArrayList<Element>();
    /**
     * Text events are appended, so text split over several events or around child elements joins
     * into one string.
     */
    private final StringBuilder text = new StringBuilder();

    public Element(String name) {
        this.name = name;
    }

    /**
     * The local name, without prefix.
     */
    public String getName() {
        return name;
    }

    public void addChild(Element child) {
        children.add(child);
    }

    public List<Element> getChildren() {
        return children;
    }

    /**
     * The first child with the name, or null.
     */
    public Element getChild(String name) {
        // The search is linear; with duplicate names, only the first child counts.
        for (Element child : children) {
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }

    public void appendText(String value) {
        text.append(value);
    }

    /**
     * The element's own text, trimmed.
     */
    public String getText() {
        // Trimming turns whitespace-only text into the empty string.
        return text.toString().trim();
    }
}
