package org.fans.http.frame.packet;

/**
 * Marker for the data objects that travel inside a request.
 */
public interface ApiPacket {
}
