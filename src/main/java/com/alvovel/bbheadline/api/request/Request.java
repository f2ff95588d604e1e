/*
 * Wraps one RequestData with a method name, which getMethod reports for ApiRequest, and with a
 * token that sign() copies from User.get(). Call setMethod and sign before sending, or both values
 * stay null. The token is taken at call time, so a later login needs another sign().
 */
package com.alvovel.bbheadline.api.request;

import com.alvovel.bbheadline.User;

import org.fans.http.frame.packet.ApiRequest;

/** 接口请求：方法名、请求数据和登录用户的令牌 */
public class Request implements ApiRequest {

    private final RequestData data;
    private String method;
    private String token;

    public Request(RequestData data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getMethod() {
        return method;
    }

    public RequestData getData() {
        return data;
    }

    /** 自动鉴权：带上当前登录用户的令牌 */
    public void sign() {
        token = User.get().getToken();
    }

    public String getToken() {
        return token;
    }
}
