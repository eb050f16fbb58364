/*
 * Serializable picker node that stands for either a group or a user, told apart by TreeType. A
 * group uses Id and Name; a user uses UserId, UserName, Account and its group's id and name.
 * isSelect holds the picker's tick and is serialized with the node, so the result Intent carries
 * the selection.
 */
package com.example.module_meeting.bean;

import java.io.Serializable;

/**
 * One node of the participant picker: a group of GetGroupList's GroupInfoList (TreeType 0) or a
 * user of UserList's rows (TreeType 1). Travels in the picker's result Intent, so Serializable.
 */
public class TreeInfo implements Serializable {
    private int Id;
    private String Name;
    private String Account;
    private int UserId;
    private String UserName;
    /**
     * The user's group id and name have only getters and keep the values they arrived with.
     */
    private int UserGroupId;
    private String UserGroupName;
    private int TreeType;
    /**
     * A field named isSelect gives accessors isSelect and setSelect; it is false until setSelect
     * is called.
     */
    private boolean isSelect;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public int getUserGroupId() {
        return UserGroupId;
    }

    public String getUserGroupName() {
        return UserGroupName;
    }

    public int getTreeType() {
        return TreeType;
    }

    public void setTreeType(int treeType) {
        TreeType = treeType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
