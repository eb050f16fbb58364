/*
 * Holds one sign-up entry as plain get/set fields with no logic: entry and user ids, user name,
 * photo URL, sign date and a status text.
 */
package com.example.module_volunteer.bean;

public class SignPerson {

    private String SignDate;
    private int Id;
    private int UserId;
    private String UserName;
    /**
     * Only a display string for the sign status is kept, with no numeric status beside it, so any
     * logic on it must compare text.
     */
    private String SignStatusString;
    private String PhotoUrl;

    public String getSignDate() {
        return SignDate;
    }

    public void setSignDate(String signDate) {
        SignDate = signDate;
    }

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

    public String getSignStatusString() {
        return SignStatusString;
    }

    public void setSignStatusString(String signStatusString) {
        SignStatusString = signStatusString;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }
}
