/*
 * Carries what registering returns: the session token plus the new user's nickname, mobile and
 * baby birthday, each kept as the reply's string.
 */
package com.alvovel.bbheadline.api.response;

/**
 * 注册
 */
public class RegeisterResponse implements Data {
    private String token;
    private String nickname;
    private String mobile;
    private String babyBirthday;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }
}
