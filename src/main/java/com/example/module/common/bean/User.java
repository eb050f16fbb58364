/*
 * Keeps the logged-in user's profile in one lazily created object backed by a private
 * SharedPreferences file named "user". getInstance() builds it on first use and fills every field
 * from that file. Setters change only the fields in memory; save() writes all of them back in one
 * edit, and reset() empties the file and reloads, so each field returns to its default. Profile
 * fields are strings except isAdmin and login, which are booleans.
 */
package com.example.module.common.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.module.common.base.BaseApplication;

/**
 * The logged-in user, kept across starts: save() stores it, reset() logs it out.
 */
public class User {

    /**
     * Name of the preferences file that load(), save() and reset() all open through prefs().
     */
    private static final String PREFS = "user";

    /**
     * Null until the first getInstance() call; after that the same object serves the whole
     * process.
     */
    private static User instance;

    private String sign;
    private String userId;
    private String username;
    private String userAccount;
    private String passWord;
    private String roles;
    private String groupId;
    private String groupName;
    private String mobile;
    private String tel;
    private String email;
    private String identity;
    private String userPhoto;
    private String integral;
    private String productCredit;
    private String isFaceRegister;
    private boolean isAdmin;
    private boolean login;

    private User() {
    }

    /**
     * Synchronized so two threads calling at once cannot both see null, each build a User and load
     * it, and end up holding different objects. The first call reads preferences through
     * BaseApplication.getIns(), so that must already return a usable context.
     */
    public static synchronized User getInstance() {
        if (instance == null) {
            instance = new User();
            instance.load();
        }
        return instance;
    }

    /**
     * Looks the file up on each call rather than keeping a reference; load, save and reset all
     * reach it only through here.
     */
    private SharedPreferences prefs() {
        return BaseApplication.getIns().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load() {
        SharedPreferences sp = prefs();
        // sign is the only string that defaults to null; the other strings default to "" and the
        // booleans to false. So after reset() or on a first install, getSign() returns null while
        // getUserId() returns "".
        sign = sp.getString("sign", null);
        userId = sp.getString("userId", "");
        username = sp.getString("username", "");
        userAccount = sp.getString("userAccount", "");
        passWord = sp.getString("passWord", "");
        roles = sp.getString("roles", "");
        groupId = sp.getString("groupId", "");
        groupName = sp.getString("groupName", "");
        mobile = sp.getString("mobile", "");
        tel = sp.getString("tel", "");
        email = sp.getString("email", "");
        identity = sp.getString("identity", "");
        userPhoto = sp.getString("userPhoto", "");
        integral = sp.getString("integral", "");
        productCredit = sp.getString("productCredit", "");
        isFaceRegister = sp.getString("isFaceRegister", "");
        isAdmin = sp.getBoolean("isAdmin", false);
        login = sp.getBoolean("login", false);
    }

    /**
     * Writes every field, including values never set in this session. apply() writes to disk in
     * the background, but the object in memory already holds the new values, so readers of
     * getInstance() see them at once.
     */
    public void save() {
        prefs().edit()
                .putString("sign", sign)
                .putString("userId", userId)
                .putString("username", username)
                .putString("userAccount", userAccount)
                .putString("passWord", passWord)
                .putString("roles", roles)
                .putString("groupId", groupId)
                .putString("groupName", groupName)
                .putString("mobile", mobile)
                .putString("tel", tel)
                .putString("email", email)
                .putString("identity", identity)
                .putString("userPhoto", userPhoto)
                .putString("integral", integral)
                .putString("productCredit", productCredit)
                .putString("isFaceRegister", isFaceRegister)
                .putBoolean("isAdmin", isAdmin)
                .putBoolean("login", login)
                .apply();
    }

    /** Logs the user out: forgets everything, here and in the saved copy. */
    public void reset() {
        // apply() empties the in-memory copy of the preferences at once, so the load() that
        // follows already reads an empty file. Every field then takes its default: sign null, the
        // other strings "", isAdmin and login false.
        prefs().edit().clear().apply();
        load();
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setProductCredit(String productCredit) {
        this.productCredit = productCredit;
    }

    public String getIsFaceRegister() {
        return isFaceRegister;
    }

    public void setIsFaceRegister(String isFaceRegister) {
        this.isFaceRegister = isFaceRegister;
    }

    /** A missing IsAdmin in the log-in reply counts as not an admin. */
    public void setIsAdmin(Boolean isAdmin) {
        // The null check runs before the unboxing, so a null never reaches it. For example, null
        // gives false, Boolean.FALSE gives false and Boolean.TRUE gives true.
        this.isAdmin = isAdmin != null && isAdmin;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
