/*
 * Keeps the signed-in user's profile in fields, each read from sp by getString when the object is
 * built, and writes every change through to the same sp key. storeFromUserInfo copies a server
 * response field by field and then calls notifyChange, so observers see the finished update. clear
 * removes the keys, resets the fields and notifies observers. get returns the instance held by the
 * application, so callers share one object.
 */
package com.alvovel.bbheadline;

import com.quaberio.framework.BaseUser;
import com.alvovel.bbheadline.api.response.UserInfoResponse;

public class User extends BaseUser {

    private static final String TOKEN = "token";
    private static final String MOBILE = "mobile";
    private static final String BABYBIRTHDAY = "babyBirthday";
    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String ADDRESS = "address";
    private static final String NICKNAME = "nickname";
    private static final String PORTRAIT = "portrait";
    private static final String SEX = "sex";

    /**
     * Field initialisers run before the constructor body. Missing keys default to empty strings,
     * except sex, which defaults to "0".
     */
    private String token = sp.getString(TOKEN, "");
    private String mobile = sp.getString(MOBILE, "");
    private String babyBirthday = sp.getString(BABYBIRTHDAY, "");
    private String nickname = sp.getString(NICKNAME, "");
    private String portrait = sp.getString(PORTRAIT, "");
    private String sex = sp.getString(SEX, "0");
    private String address = sp.getString(ADDRESS, "");
    private String city = sp.getString(CITY, "");
    private String province = sp.getString(PROVINCE, "");

    /**
     * Returns the application's shared current user rather than creating a new one, so changes
     * made through it are seen everywhere.
     */
    public static User get() {
        return BbHeadLineApplication.getInstance().getCurrentUser();
    }

    public User() {
        address = sp.getString(ADDRESS, "");
    }

    /**
     * All fields are stored before notifyChange, so observers never see a half-updated user. If
     * getDicMap() returns null, the birthday line throws a NullPointerException and notification
     * is skipped.
     */
    public void storeFromUserInfo(UserInfoResponse userInfoResponse) {
        storeUsername(userInfoResponse.getNickname());
        storeNickname(userInfoResponse.getNickname());
        storeToken(userInfoResponse.getToken());
        storePhoneNumber(userInfoResponse.getMobile());
        storeSex(userInfoResponse.getSex());
        storePortrait(userInfoResponse.getPortrait());
        storeBabyBirthday(userInfoResponse.getDicMap().getBabyBirthday());
        storeAddress(userInfoResponse.getAddress());
        storeCity(userInfoResponse.getCity());
        storeProvince(userInfoResponse.getProvince());
        // The numeric id is turned into text by concatenation, e.g. 42 becomes "42".
        storeId(userInfoResponse.getId() + "");
        notifyChange();
    }

    /**
     * Each store method sets the field, then the matching sp key, so the in-memory value and the
     * persisted value stay aligned.
     */
    private void storeProvince(String province) {
        this.province = province;
        sp.putString(PROVINCE, province);
    }

    private void storeCity(String city) {
        this.city = city;
        sp.putString(CITY, city);
    }

    private void storeAddress(String address) {
        this.address = address;
        sp.putString(ADDRESS, address);
    }

    private void storeBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
        sp.putString(BABYBIRTHDAY, babyBirthday);
    }

    @Override
    public void storeNickname(String nickname) {
        this.nickname = nickname;
        sp.putString(NICKNAME, nickname);
    }

    public void storePortrait(String portrait) {
        this.portrait = portrait;
        sp.putString(PORTRAIT, portrait);
    }

    private void storeSex(String sex) {
        this.sex = sex;
        sp.putString(SEX, sex);
    }

    public void storeToken(String token) {
        this.token = token;
        sp.putString(TOKEN, token);
    }

    /**
     * Marks the object as changed before notifying, and passes this instance to each observer.
     */
    public void notifyChange() {
        setChanged();
        notifyObservers(this);
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSex() {
        return sex;
    }

    /**
     * After clear, token is null while the other fields become empty strings, so getToken callers
     * must check for null. sex becomes "", not the "0" default used on load. The id is reset
     * through storeId, and observers are notified last.
     */
    public void clear() {
        sp.remove(TOKEN);
        token = null;
        sp.remove(MOBILE);
        mobile = "";
        sp.remove(BABYBIRTHDAY);
        babyBirthday = "";
        sp.remove(NICKNAME);
        nickname = "";
        sp.remove(PORTRAIT);
        portrait = "";
        sp.remove(SEX);
        sex = "";
        sp.remove(ADDRESS);
        address = "";
        sp.remove(PROVINCE);
        province = "";
        sp.remove(CITY);
        city = "";

        storeId("");
        notifyChange();
    }
}
