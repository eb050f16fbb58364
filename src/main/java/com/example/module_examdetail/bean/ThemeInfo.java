/*
 * One question with its id, title, type, score and answer, plus its options as ItemInfo entries.
 * Values are stored as given. The constructor fills every field except the option list, which
 * stays null until setItemInfoList is called or the public field is assigned.
 */
package com.example.module_examdetail.bean;

import java.util.List;

public class ThemeInfo {
    private int ThemeId;
    private String ThemeTitle;
    private String ThemeType;
    private double ThemeScore;
    private String ThemeAnswer;

    public String getThemeAnswer() {
        return ThemeAnswer;
    }

    public void setThemeAnswer(String themeAnswer) {
        ThemeAnswer = themeAnswer;
    }

    /**
     * Arguments come in id, title, type, score, answer order; itemInfoList is left untouched.
     */
    public ThemeInfo(int themeId, String themeTitle, String themeType, double themeScore, String themeAnswer) {
        ThemeId = themeId;
        ThemeTitle = themeTitle;
        ThemeType = themeType;
        ThemeScore = themeScore;
        ThemeAnswer = themeAnswer;
    }

    public ThemeInfo() {
    }

    public List<ItemInfo> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<ItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    /**
     * Public and also reachable through accessors, so callers may use either route. The setter
     * stores the caller's list reference, so later changes to that list show here.
     */
    public List<ItemInfo> itemInfoList;

    public double getThemeScore() {
        return ThemeScore;
    }

    public void setThemeScore(double themeScore) {
        ThemeScore = themeScore;
    }

    public String getThemeType() {
        return ThemeType;
    }

    public void setThemeType(String themeType) {
        ThemeType = themeType;
    }

    public String getThemeTitle() {
        return ThemeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        ThemeTitle = themeTitle;
    }

    public int getThemeId() {
        return ThemeId;
    }

    public void setThemeId(int themeId) {
        ThemeId = themeId;
    }
}
