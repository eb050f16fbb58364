/*
 * One ranking row: the user's id, name and avatar path, the group, the exam id, the score text,
 * the rank and a status. RankListAdapter reads the avatar, user name, group name and score. Its
 * displayed place comes from list position, so Rank is not used for display there.
 */
package com.example.module_examdetail.bean;

/**
 * 功能：排行榜对象
 */
public class ExamRankListBean {

    /**
     * A path, not a full address; the adapter adds its server prefix before loading it.
     */
    private String Avatar;
    private int ExamId;
    /**
     * Text that the adapter passes straight to setText without formatting.
     */
    private String ExamScore;
    private int GroupId;
    private String GroupName;
    private int Rank;
    private String Status;
    private int UserId;
    private String UserName;

    public int getExamId() {
        return ExamId;
    }

    public void setExamId(int examId) {
        ExamId = examId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getExamScore() {
        return ExamScore;
    }

    public void setExamScore(String examScore) {
        ExamScore = examScore;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
