/*
 * Registration body: mobile, code and password make the account, and latitude, longitude, city and
 * pushid are sent with them. It has only setters; the annotated fields decide the JSON keys.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 注册
 */
public class RegisterRequest implements RequestData {
    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Coordinates travel as text, so the caller picks the number format; nothing here checks it.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("code")
    private String code;
    @JsonProperty("password")
    private String password;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("latitude")
    private String latitude;
    @JsonProperty("longitude")
    private String longitude;
    @JsonProperty("pushid")
    private String pushid;
    @JsonProperty("city")
    private String city;
}
