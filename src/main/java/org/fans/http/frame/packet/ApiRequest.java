package org.fans.http.frame.packet;

/**
 * A call to the server; the method names the endpoint and selects the response type.
 */
public interface ApiRequest {
    /**
     * It must equal the key registered in ResponseTypeProvider exactly, or the default type is
     * used.
     */
    String getMethod();
}
