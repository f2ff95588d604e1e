/*
 * Carries the token that a storage upload needs, as read from the reply.
 */
package com.alvovel.bbheadline.api.response;

/**
 * 七牛上传token
 */
public class QiNiuTokenResponse implements Data {
    private String token;

    public String getToken() {
        return token;
    }
}
