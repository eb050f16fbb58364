/*
 * Pairs a numeric user id and name with a selection flag, and as a CN returns the name as its
 * Chinese text; a new Contact starts unselected with id 0 and a null name.
 */
package com.example.module.common.cn;

public class Contact implements CN {

    private int UserId;
    private String UserName;
    private boolean isSelected;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String chinese() {
        return UserName;
    }
}
