package com.example.module_meeting.bean;

/**
 * One participant of MeetUserPageList's Data.List.
 */
public class MeetJoinUserInfo {
    /**
     * Nothing here sets it. The name matches the reply's key, so keep it as is.
     */
    private String UserName;

    public String getUserName() {
        return UserName;
    }
}
