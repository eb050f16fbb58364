/*
 * Holds one exam record parsed from the server's list reply. ExamListAdapter passes the whole
 * object to ExamInfoActivity as an Intent extra, which is why it implements Serializable. Almost
 * every field is a String, including scores, counts and limits. Only ExamId and UserCount are
 * ints.
 */
package com.example.module.exam.data.bean;

import java.io.Serializable;

/**
 * About:考试bean
 */

public class ExamInfoBean implements Serializable {
    private String Description;
    private String ExamCredit;
    private String ThemeCount;
    /**
     * Shown as the row title in ExamListAdapter.
     */
    private String ExamTitle;
    private String SeeAnwserFlag;
    private String PassingScore;
    /**
     * ExamListAdapter passes StartTime and EndTime to TimeUtil.compareExamTime and then cuts each
     * with substring(0,10). Each must therefore be non-null and at least ten characters long, or
     * binding the row throws.
     */
    private String StartTime;
    private String Status;
    private String HighScore;
    private String TotalScore;
    /**
     * This is a primitive int, so it reads 0 rather than null when the reply never set it.
     */
    private int ExamId;
    private String LattemptNumber;
    private String TimeLimit;
    private String TriesLimit;
    /**
     * Paired with StartTime in the list row, under the same ten-character requirement.
     */
    private String EndTime;
    private String ExamObject;
    /**
     * The list row shows this number followed by 人参与. Like ExamId, it is 0 when never set.
     */
    private int UserCount;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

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

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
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

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int userCount) {
        UserCount = userCount;
    }
}
