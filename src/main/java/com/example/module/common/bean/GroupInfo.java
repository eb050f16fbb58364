package com.example.module.common.bean;

/**
 * One group of GetGroupList's Data.GroupInfoList; ChildCount is how many groups sit below it.
 */
public class GroupInfo {

    private int ChildCount;
    private int UserGroupId;
    private String UserGroupName;

    public GroupInfo() {
    }

    /**
     * Builds a group by hand; ChildCount stays 0, so such a group reports no groups below it.
     */
    public GroupInfo(int userGroupId, String userGroupName) {
        UserGroupId = userGroupId;
        UserGroupName = userGroupName;
    }

    public int getChildCount() {
        return ChildCount;
    }

    public int getUserGroupId() {
        return UserGroupId;
    }

    public String getUserGroupName() {
        return UserGroupName;
    }
}
