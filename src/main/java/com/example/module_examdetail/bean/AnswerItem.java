/*
 * Serializable holder for one answer option's flag and title text, which are set and read without
 * checks or conversion.
 */
package com.example.module_examdetail.bean;

import java.io.Serializable;

public class AnswerItem implements Serializable {
    /**
     * These fields have package access, so code in the same package can read them without the
     * getters.
     */
    String ThemeItemFlag;
    String ThemeItemTitle;

    public String getThemeItemFlag() {
        return ThemeItemFlag;
    }

    public void setThemeItemFlag(String themeItemFlag) {
        ThemeItemFlag = themeItemFlag;
    }

    public String getThemeItemTitle() {
        return ThemeItemTitle;
    }

    public void setThemeItemTitle(String themeItemTitle) {
        ThemeItemTitle = themeItemTitle;
    }
}
