/*
 * Holds one system message's text, read only through getContent.
 */
package com.alvovel.bbheadline.api.response;

/**
 * 系统消息
 */
public class MessageResponse implements Data {
    private String content;

    public String getContent() {
        return content;
    }
}
