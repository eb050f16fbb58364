/*
 * Serializable data holder for one user's exam record: record, user and exam ids, creation date,
 * score, name, account, group and department. Each field is read and written only through its
 * matching getter and setter.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;

public class UserExamDetail implements Serializable {
    /**
     * Every field, including Score and CreateDate, is held as a String, so any numeric or date
     * handling is left to whoever reads the record.
     */
    private String Id;
    private String UserId;
    private String ExamId;
    private String CreateDate;
    private String Score;
    private String Name;
    private String Account;
    private String GroupName;
    private String DepartmentName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }
}
