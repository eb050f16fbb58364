/*
 * Wraps one private SharedPreferences file, save_data, with a getter and setter for each setting.
 * Setters write with apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a getter called right after a setter already sees the new value. Per-account and
 * per-user settings share the file by appending the account name or a key to a fixed prefix; for
 * example, account "user01"'s fingerprint switch is stored under "IsFingerprintuser01". Getters
 * return "" or false when nothing was saved.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the remembered account and password, the fingerprint switch per
 * account, each user's home shortcuts and the reminders the user turned off.
 */
public class SaveDataUtil {

    private static final String PREFS = "save_data";

    private final SharedPreferences sp;

    public SaveDataUtil(Context context) {
        // The application context is used, so keeping an instance does not hold on to a screen.
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setUserAndPw(String userName, String passWord) {
        // Account and password go through one editor, so they are applied together.
        sp.edit().putString("UserName", userName).putString("PassWord", passWord).apply();
    }

    public String getUserName() {
        return sp.getString("UserName", "");
    }

    public String getPassWord() {
        return sp.getString("PassWord", "");
    }

    public void setIsSavePw(boolean isSavePw) {
        sp.edit().putBoolean("IsSavePw", isSavePw).apply();
    }

    public boolean getIsSavePw() {
        return sp.getBoolean("IsSavePw", false);
    }

    public void setOutLogin(boolean outLogin) {
        sp.edit().putBoolean("OutLogin", outLogin).apply();
    }

    public void setIsFingerprint(String userName, boolean isFingerprint) {
        sp.edit().putBoolean("IsFingerprint" + userName, isFingerprint).apply();
    }

    public boolean getIsFingerprint(String userName) {
        return sp.getBoolean("IsFingerprint" + userName, false);
    }

    /**
     * The positions text is stored as the caller built it, under "Function" plus key; it is not
     * parsed here.
     */
    public void setSaveFunction(String key, String positions) {
        sp.edit().putString("Function" + key, positions).apply();
    }

    public String getFunctionData(String key) {
        return sp.getString("Function" + key, "");
    }

    public void setNoRemindJoinParty(boolean noRemind) {
        sp.edit().putBoolean("NoRemindJoinParty", noRemind).apply();
    }

    /**
     * The date is stored as plain text; any comparison is done by the caller.
     */
    public void setNoRemindJoinPartyDate(String date) {
        sp.edit().putString("NoRemindJoinPartyDate", date).apply();
    }

    public void setNoRemindPersonBirthday(boolean noRemind) {
        sp.edit().putBoolean("NoRemindPersonBirthday", noRemind).apply();
    }

    public void setNoRemindPersonBirthdayDate(String date) {
        sp.edit().putString("NoRemindPersonBirthdayDate", date).apply();
    }

    public boolean getNoRemindJoinParty() {
        return sp.getBoolean("NoRemindJoinParty", false);
    }

    public String getNoRemindJoinPartyDate() {
        return sp.getString("NoRemindJoinPartyDate", "");
    }

    public boolean getNoRemindPersonBirthday() {
        return sp.getBoolean("NoRemindPersonBirthday", false);
    }

    public String getNoRemindPersonBirthdayDate() {
        return sp.getString("NoRemindPersonBirthdayDate", "");
    }
}
