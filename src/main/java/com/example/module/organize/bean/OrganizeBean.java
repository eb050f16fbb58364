/*
 * Holds one organisation group: its id, its display name and its number of child groups. It is
 * Serializable so the list adapter can put a whole instance into an Intent extra; toString prints
 * all three fields.
 */
package com.example.module.organize.bean;

import java.io.Serializable;

public class OrganizeBean implements Serializable {

    /**
     * Stays 0 unless set, and the list adapter treats 0 as a group with no subgroups and opens its
     * member list.
     */
    private int ChildCount;
    private int UserGroupId;
    private String UserGroupName;

    public OrganizeBean(int userGroupId, String userGroupName) {
        UserGroupId = userGroupId;
        UserGroupName = userGroupName;
    }

    public OrganizeBean() {
    }

    public int getChildCount() {
        return ChildCount;
    }

    public void setChildCount(int ChildCount) {
        this.ChildCount = ChildCount;
    }

    public int getUserGroupId() {
        return UserGroupId;
    }

    public void setUserGroupId(int UserGroupId) {
        this.UserGroupId = UserGroupId;
    }

    public String getUserGroupName() {
        return UserGroupName;
    }

    public void setUserGroupName(String UserGroupName) {
        this.UserGroupName = UserGroupName;
    }

    @Override
    public String toString() {
        return "OrganizeBean{" + "ChildCount=" + ChildCount + ", UserGroupId=" + UserGroupId + ", UserGroupName='" + UserGroupName + '\'' + '}';
    }
}
