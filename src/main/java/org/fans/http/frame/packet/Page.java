package org.fans.http.frame.packet;

/**
 * Paging information of a response; filled by deserialisation of the "page" field.
 */
public class Page {

    /**
     * The no-arg constructor lets deserialisation create an instance.
     */
    public Page() {
    }
}
