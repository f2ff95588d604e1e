/*
 * Collects profile edits, one setter per field; a screen that changes only the nickname calls only
 * setNickname. Every value is a String, sex included, so how it is coded is up to the caller.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 修改用户信息. Fields never set stay null and are left out of the body.
 */
public class UpdateUserInfoRequest implements RequestData {
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Expected as "yyyy-MM-dd".
     */
    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    /**
     * The storage key of the uploaded portrait.
     */
    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * province, city and address are separate fields and none is derived from another, so set each
     * one that changes.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("nickname")
    private String nickname;
    @JsonProperty("sex")
    private String sex;
    @JsonProperty("babyBirthday")
    private String babyBirthday;
    @JsonProperty("portrait")
    private String portrait;
    @JsonProperty("province")
    private String province;
    @JsonProperty("city")
    private String city;
    @JsonProperty("address")
    private String address;
}
