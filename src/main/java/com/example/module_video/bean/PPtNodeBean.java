package com.example.module_video.bean;

import java.io.Serializable;

/**
 * One chapter of a JYScorm course, read from the course's JSON config ("node" array); Time is the
 * chapter's start in seconds, Question the quiz shown once the chapter has been passed.
 */
public class PPtNodeBean implements Serializable {
    private String Id;
    private String Name;
    /**
     * Seconds as a double, so a chapter can start mid-second; the player seeks in milliseconds.
     */
    private double Time;
    private QuestionBean Question;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public double getTime() {
        return Time;
    }

    public QuestionBean getQuestion() {
        return Question;
    }
}
