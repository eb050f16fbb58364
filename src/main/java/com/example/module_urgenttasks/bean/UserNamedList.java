/*
 * Holds one entry of the user list carried by UrgentDataListInfo: a record Id, a separate UserId
 * and a display name. It is Serializable so it can travel inside that bean, and toString prints
 * all three fields.
 */
package com.example.module_urgenttasks.bean;

import java.io.Serializable;

public class UserNamedList implements Serializable {

    private int Id;
    /**
     * Id and UserId are distinct fields, and nothing here ties one to the other.
     */
    private int UserId;
    private String UserName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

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

    @Override
    public String toString() {
        return "UserNamedList{" +
                "Id=" + Id +
                ", UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                '}';
    }
}
