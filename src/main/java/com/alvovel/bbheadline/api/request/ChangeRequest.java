/*
 * Carries mobile, code and the new password for a reset. The fields have no getters, so the
 * @JsonProperty annotations on them decide what goes into the body.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 找回密码
 */
public class ChangeRequest implements RequestData {
    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JsonProperty("password")
    private String password;
    @JsonProperty("code")
    private String code;
    @JsonProperty("mobile")
    private String mobile;
}
