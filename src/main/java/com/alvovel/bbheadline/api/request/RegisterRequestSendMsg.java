/*
 * Carries an apkind string and a mobile string, each filled by its own setter and written under a
 * JSON key of the same name.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 注册
 */
public class RegisterRequestSendMsg implements RequestData{
    public void setApkind(String apkind) {
        this.apkind = apkind;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JsonProperty("apkind")
    private String apkind;
    @JsonProperty("mobile")
    private String mobile;
}
