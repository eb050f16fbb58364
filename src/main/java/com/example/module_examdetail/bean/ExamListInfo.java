/*
 * Serializable record for one exam in a list: its id, title, time window, limits, scores, status,
 * credit and target. Every value except ExamId is kept as a String, so callers parse numbers and
 * times themselves. Any value that was never set comes back as null. The getters and setters copy
 * values in and out without checks.
 */
package com.example.module_examdetail.bean;

import java.io.Serializable;

/**
 * 功能：考试列表对象
 */
public class ExamListInfo implements Serializable {
    /**
     * The only numeric field; it reads as 0 when never set.
     */
    private int ExamId;
    /**
     * Start and end times are held as text in whatever format the supplier gives; nothing here
     * parses or validates them.
     */
    private String EndTime;
    private String ExamTitle;
    private String HighScore;
    private String LattemptNumber;
    private String StartTime;
    private String Status;
    private String ThemeCount;
    /**
     * PassingScore and HighScore are text. Compared as strings, "100" sorts before "60", so parse
     * them before comparing.
     */
    private String PassingScore;
    /**
     * This flag is a String, not a boolean, so its meaning rests on the values the supplier sends.
     */
    private String SeeAnwserFlag;
    /**
     * The limits are text too; an unset limit reads as null, not 0.
     */
    private String TimeLimit;
    private String TriesLimit;
    private String ExamCredit;
    private String ExamObject;


    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String examCredit) {
        ExamCredit = examCredit;
    }

    public String getThemeCount() {
        return ThemeCount;
    }

    public void setThemeCount(String themeCount) {
        ThemeCount = themeCount;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String examTitle) {
        ExamTitle = examTitle;
    }

    public String getSeeAnwserFlag() {
        return SeeAnwserFlag;
    }

    public void setSeeAnwserFlag(String seeAnwserFlag) {
        SeeAnwserFlag = seeAnwserFlag;
    }

    public String getPassingScore() {
        return PassingScore;
    }

    public void setPassingScore(String passingScore) {
        PassingScore = passingScore;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getHighScore() {
        return HighScore;
    }

    public void setHighScore(String highScore) {
        HighScore = highScore;
    }

    public int getExamId() {
        return ExamId;
    }

    public void setExamId(int examId) {
        ExamId = examId;
    }

    public String getLattemptNumber() {
        return LattemptNumber;
    }

    public void setLattemptNumber(String lattemptNumber) {
        LattemptNumber = lattemptNumber;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        TimeLimit = timeLimit;
    }

    public String getTriesLimit() {
        return TriesLimit;
    }

    public void setTriesLimit(String triesLimit) {
        TriesLimit = triesLimit;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getExamObject() {
        return ExamObject;
    }

    public void setExamObject(String examObject) {
        ExamObject = examObject;
    }
}
