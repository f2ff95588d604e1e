/*
 * Caches one client user's profile fields (ids, names, phone number, third-party auth ids and
 * register type) in memory, each paired with a key in the sp object opened with the name
 * "USER_DATA". The constructor reads every key back, defaulting strings to null and the register
 * type to 0, so a subclass instance starts from whatever sp returns for those keys. Each store
 * method sets the field first and then hands the same value to sp under its key. Getters return
 * only the in-memory field and never read sp again.
 */
package com.quaberio.framework;

import java.util.Observable;

/**
 * 客户端用户信息的缓存类
 */

public abstract class BaseUser extends Observable {
    /**
     * Each key is used twice, once by the constructor to read and once by the matching store
     * method to write, so changing a key's text makes the constructor look under a different key
     * than earlier store calls used.
     */
    protected static final String USER_ID = "usre_id";
    protected static final String NICKNAME = "nickName";
    protected static final String USER_NAME = "user_name";
    protected static final String PHONE_NUMBER = "phone_number";
    protected static final String REGISTER_TYPE = "register_type";
    protected static final String PLATFORM_NICKNAME = "platform_nick_name";
    protected static final String QQ_AUTH_ID = "qq_auth_id";
    protected static final String WECHAT_AUTH_ID = "wechat_auth_id";
    protected static final String SINA_AUTH_ID = "sina_auth_id";

    protected String userId;
    protected String nickname;
    protected String username;
    protected String phoneNumber;
    protected String platNick;
    protected String qqAuthId;
    protected String sinaAuthId;
    protected String wechatAuthId;
    /**
     * Read and written with getInt and putInt, unlike the other fields, which all go through
     * getString and putString; the constructor falls back to 0.
     */
    protected int registerType;
    protected SP sp;

    protected BaseUser() {
        // Restores cached fields from the "USER_DATA" store.
        this.sp = new SP("USER_DATA");
        this.userId = sp.getString(USER_ID, null);
        this.registerType = sp.getInt(REGISTER_TYPE, 0);
        this.platNick = sp.getString(PLATFORM_NICKNAME, null);
        this.qqAuthId = sp.getString(QQ_AUTH_ID, null);
        this.sinaAuthId = sp.getString(SINA_AUTH_ID, null);
        this.wechatAuthId = sp.getString(WECHAT_AUTH_ID, null);
        this.username = sp.getString(USER_NAME, null);
        this.phoneNumber = sp.getString(PHONE_NUMBER, null);
        this.nickname = sp.getString(NICKNAME, null);// 抽象类的初始化器是其子类构造器的一部分,总是会在子类型的构造器完成之前被调用
    }

    /**
     * The field is set before the sp call, and null is accepted and passed on to sp unchanged.
     */
    public void storePlatformNickname(String platNick) {
        this.platNick = platNick;
        sp.putString(PLATFORM_NICKNAME, this.platNick);
    }

    public void storeSinaAuthId(String sinaAuthId) {
        this.sinaAuthId = sinaAuthId;
        sp.putString(SINA_AUTH_ID, sinaAuthId);
    }

    public void storeQQAuthId(String qqAuthId) {
        this.qqAuthId = qqAuthId;
        sp.putString(QQ_AUTH_ID, qqAuthId);
    }

    public void storeWechatAuthId(String wechatAuthId) {
        this.wechatAuthId = wechatAuthId;
        sp.putString(WECHAT_AUTH_ID, wechatAuthId);
    }

    public String getQQAuthId() {
        return this.qqAuthId;
    }

    public String getWechatAuthId() {
        return wechatAuthId;
    }

    public String getSinaAuthId() {
        return sinaAuthId;
    }

    public String getPlatformNickname() {
        return platNick;
    }

    /**
     * Accepts any int; no range is checked here.
     */
    public void storeRegisterType(int registerType) {
        this.registerType = registerType;
        sp.putInt(REGISTER_TYPE, registerType);
    }

    public int getRegisterType() {
        return this.registerType;
    }

    public void storePhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        sp.putString(PHONE_NUMBER, this.phoneNumber);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Updates the field, then writes it under the USER_ID key, which the constructor reads back.
     */
    public void storeId(String userId) {
        this.userId = userId;
        sp.putString(USER_ID, this.userId);
    }

    public String getId() {
        return this.userId;
    }

    public void storeUsername(String username) {
        this.username = username;
        sp.putString(USER_NAME, this.username);
    }

    public String getUsername() {
        return this.username;
    }

    public void storeNickname(String nickname) {
        // Compares references, not contents, so the field and sp are updated only when a different
        // String object is passed; passing null while the field is already null writes nothing.
        if (nickname != this.nickname) {
            this.nickname = nickname;
            sp.putString(NICKNAME, this.nickname);
        }

    }

    public String getNickname() {
        return this.nickname;
    }
}
