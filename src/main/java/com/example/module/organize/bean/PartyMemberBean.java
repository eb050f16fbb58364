/*
 * Plain holder for one party member row with id, name, sex, group name, duty and join date, each
 * with a getter and setter and no logic. Unlike OrganizeBean it is not Serializable, so screens
 * pass only its id.
 */
package com.example.module.organize.bean;

public class PartyMemberBean {

    /**
     * Numeric id that the list adapter sends on as a String extra.
     */
    private int UserId;
    private String UserName;
    private String Sex;
    private String GroupName;
    private String UserZW;
    /**
     * Kept as text; the adapter shows only its first 10 characters and handles null.
     */
    private String JoinPartyDate;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String UserZW) {
        this.UserZW = UserZW;
    }

    public String getJoinPartyDate() {
        return JoinPartyDate;
    }

    public void setJoinPartyDate(String JoinPartyDate) {
        this.JoinPartyDate = JoinPartyDate;
    }
}
