/*
 * Serializable summary of a finished attempt: a detail id, right and total answer counts, the
 * score, a pass flag and the time used. The counts are ints, so a ratio such as RightCount /
 * TotalCount uses integer division unless one side is cast; 3 / 4 gives 0.
 */
package com.example.module_examdetail.bean;

import java.io.Serializable;

public class ExamResultInfo implements Serializable {

    private int DetailId;
    private int RightCount;
    private int TotalCount;
    private double Score;
    private boolean PassFlag;
    /**
     * The only field in lower camel case; its getter and setter still use the usual names.
     */
    private String userTime;

    public int getDetailId() {
        return DetailId;
    }

    public void setDetailId(int detailId) {
        DetailId = detailId;
    }

    public int getRightCount() {
        return RightCount;
    }

    public void setRightCount(int rightCount) {
        RightCount = rightCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public boolean isPassFlag() {
        return PassFlag;
    }

    public void setPassFlag(boolean passFlag) {
        PassFlag = passFlag;
    }
}
