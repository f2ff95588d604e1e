package org.fans.http.frame.packet;

/**
 * The server's answer to an ApiRequest.
 */
public interface ApiResponse<T> {
    /**
     * This is the paging information read from the response's page field.
     */
    Page getPage();

    T getData();

    String getMessage();

    int getResultCode();

    boolean isSuccess();
}
