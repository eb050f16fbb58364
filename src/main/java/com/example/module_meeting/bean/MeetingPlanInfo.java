/*
 * Serializable bean for one plan row. Every field is a primitive or a String, so the whole object
 * fits in an Intent extra. Setters cover the editable fields so a plan can be refilled before it
 * is sent; Remark, UserId and Status only have getters and keep the values they arrived with,
 * while PartyName only has a setter.
 */
package com.example.module_meeting.bean;

import java.io.Serializable;

/**
 * One plan of MeetPlanPageList's Data.List (times "yyyy-MM-dd HH:mm:ss"; Status 1 passed,
 * 2 draft, 3 rejected, 4 awaiting review). Travels to the plan create screen as "meetingInfo".
 */
public class MeetingPlanInfo implements Serializable {
    private int Id;
    private String Theme;
    private String PartyName;
    private int GroupId;
    private int TypeId;
    private int RoomId;
    private String RoomName;
    /**
     * Unlike the detail reply, these are plain "yyyy-MM-dd HH:mm:ss" strings, so times from the
     * two beans cannot be parsed the same way.
     */
    private String StartTime;
    private String EndTime;
    private String Contacts;
    private String PhoneNum;
    private String Content;
    private String Remark;
    private int UserId;
    /**
     * Read-only here; changing the status goes through the Status parameter of the presenters'
     * commit calls, not through this object.
     */
    private int Status;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTheme() {
        return Theme;
    }

    public void setTheme(String theme) {
        Theme = theme;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public int getRoomId() {
        return RoomId;
    }

    public void setRoomId(int roomId) {
        RoomId = roomId;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getRemark() {
        return Remark;
    }

    public int getUserId() {
        return UserId;
    }

    public int getStatus() {
        return Status;
    }
}
