/*
 * Serializable pair of a member's numeric id and display name, used as the element type of
 * InterviewBean's UserNamedList; the id reads 0 and the name null until set.
 */
package com.example.module.visit.bean;

import java.io.Serializable;

public class UserName implements Serializable {
    /**
     * UserId : 1
     * UserName : 成员姓名
     */

    int UserId;
    String UserName;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }



}
