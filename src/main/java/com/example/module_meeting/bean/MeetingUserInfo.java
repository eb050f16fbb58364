package com.example.module_meeting.bean;

/**
 * MeetUserPageList's Data: how many participants signed in, asked for leave and have not signed.
 */
public class MeetingUserInfo {
    private int SignedCount;
    /**
     * LeaveCount has no tab in MeetingSignDetailActivity, which shows only signed and unsigned
     * participants.
     */
    private int LeaveCount;
    private int UnSignedCount;

    public int getSignedCount() {
        return SignedCount;
    }

    public int getLeaveCount() {
        return LeaveCount;
    }

    public int getUnSignedCount() {
        return UnSignedCount;
    }
}
