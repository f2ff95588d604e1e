/*
 * Holds a user's profile, the session token and, in dicMap, topic counts and baby birthday. Only
 * token, nickname, mobile, sex, portrait and dicMap have setters, so an object built by hand can
 * fill just those fields. The id, address, city and province fields come only from a reply.
 */
package com.alvovel.bbheadline.api.response;

/**
 * 用户信息, also built by hand after registering.
 */
public class UserInfoResponse implements Data {
    private String id;
    private String token;
    private String nickname;
    private String mobile;
    private String sex;
    private String portrait;
    private String address;
    private String city;
    private String province;
    private DicMapBean dicMap;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public DicMapBean getDicMap() {
        return dicMap;
    }

    public void setDicMap(DicMapBean dicMap) {
        this.dicMap = dicMap;
    }

    /**
     * Extends the home page's counts bean and adds the baby birthday, the only field here with a
     * setter.
     */
    public static class DicMapBean extends UserHomeResponse.UserBean.DicMapBean {
        private String babyBirthday;

        public String getBabyBirthday() {
            return babyBirthday;
        }

        public void setBabyBirthday(String babyBirthday) {
            this.babyBirthday = babyBirthday;
        }
    }
}
