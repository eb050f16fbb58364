package com.example.module_video.bean;

import java.io.Serializable;

/**
 * One option of a chapter quiz: its flag ("A", "B", ...) and text.
 */
public class optionsBean implements Serializable {
    /**
     * Matched against the letters of the quiz's Answer.
     */
    private String Flag;
    private String Title;

    public String getFlag() {
        return Flag;
    }

    public String getTitle() {
        return Title;
    }
}
