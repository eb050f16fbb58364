package com.example.module_onlinereply.bean;

import java.io.Serializable;

/**
 * One answer challenge the user took: when, the score, and the credit it earned.
 */
public class ChallangeRecord implements Serializable {
    /**
     * All three fields are strings. AnswerRecordAdapter shows them without parsing.
     */
    private String CreateDate;
    private String Score;
    private String Credit;

    public String getCreateDate() {
        return CreateDate;
    }

    public String getScore() {
        return Score;
    }

    public String getCredit() {
        return Credit;
    }
}
