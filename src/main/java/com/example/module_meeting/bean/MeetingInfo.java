package com.example.module_meeting.bean;

import java.io.Serializable;

/**
 * One meeting of MyMeetPageList / MeetPageList's Data.List; times are "yyyy-MM-dd HH:mm:ss",
 * Status 1 sent, 2 draft. A draft travels to the create screen as the "meetingInfo" extra.
 */
public class MeetingInfo implements Serializable {
    private int Id;
    private String MeetName;
    private String RoomName;
    /**
     * This is plain "yyyy-MM-dd HH:mm:ss" text, unlike MeetingDetailInfo's "/Date(ms)/" form. Each
     * needs its own parsing.
     */
    private String StartTime;
    private String EndTime;
    private int Status;

    public int getId() {
        return Id;
    }

    /**
     * Id is the only field with a setter.
     */
    public void setId(int id) {
        Id = id;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getStatus() {
        return Status;
    }
}
