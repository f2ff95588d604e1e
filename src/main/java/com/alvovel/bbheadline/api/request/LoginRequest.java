/*
 * Login body with userName and password. It is write-only, and the JSON keys come from the field
 * annotations, not from the setter names.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 登录
 */
public class LoginRequest implements RequestData {
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @JsonProperty("userName")
    private String userName;
    @JsonProperty("password")
    private String password;
}
