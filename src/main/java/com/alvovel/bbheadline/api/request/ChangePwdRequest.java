/*
 * Carries the three values of a password change under the JSON keys named by the field
 * annotations. It has setters only, so callers fill it and the serializer reads the fields
 * directly.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 修改密码: password is the old password, userName the phone number.
 */
public class ChangePwdRequest implements RequestData {
    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JsonProperty("password")
    private String password;
    @JsonProperty("newPassword")
    private String newPassword;
    @JsonProperty("userName")
    private String userName;
}
