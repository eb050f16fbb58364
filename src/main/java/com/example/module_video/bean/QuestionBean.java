package com.example.module_video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Quiz of a JYScorm chapter; Answer holds the right option flags in order (e.g. "AC").
 */
public class QuestionBean implements Serializable {
    private String Title;
    /**
     * Right flags in option order; "AC" means both A and C must be chosen.
     */
    private String Answer;
    private List<optionsBean> Options;

    public String getTitle() {
        return Title;
    }

    public String getAnswer() {
        return Answer;
    }

    public List<optionsBean> getOptions() {
        return Options;
    }
}
