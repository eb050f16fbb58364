/*
 * Read-only bean filled from the plan detail reply through its private, capitalised fields. It
 * mirrors the fields of MeetingPlanInfo and adds TypeName, EditFlag and an attachment list;
 * because it has no setters, changing a plan means copying values out into the create or examine
 * presenters' string parameters.
 */
package com.example.module_meeting.bean;

import java.util.List;

/**
 * The reply of MeetPlanDetail, fields at top level, times as "/Date(ms)/". EditFlag tells the
 * approver the plan still awaits review.
 */
public class MeetingPlanDetailInfo {
    private int Id;
    private String Theme;
    private String PartyName;
    private int GroupId;
    private int TypeId;
    private String TypeName;
    private int RoomId;
    private String RoomName;
    /**
     * Times stay as raw "/Date(ms)/" strings; any conversion to a date is left to the caller.
     */
    private String StartTime;
    private String EndTime;
    private String Contacts;
    private String PhoneNum;
    private String Content;
    private String Remark;
    private int UserId;
    /**
     * The examine presenter sends this back as a string, 1 for pass and 3 for reject.
     */
    private int Status;
    /**
     * A boolean field gives a getter named isEditFlag, not getEditFlag.
     */
    private boolean EditFlag;
    /**
     * Null when the reply has no attachments; the getter returns the stored list itself.
     */
    private List<AttachListBean> AttachList;

    public int getId() {
        return Id;
    }

    public String getTheme() {
        return Theme;
    }

    public String getPartyName() {
        return PartyName;
    }

    public int getGroupId() {
        return GroupId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public int getRoomId() {
        return RoomId;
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

    public String getContacts() {
        return Contacts;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public String getContent() {
        return Content;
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

    public boolean isEditFlag() {
        return EditFlag;
    }

    public List<AttachListBean> getAttachList() {
        return AttachList;
    }

    /**
     * One attachment: its server id, name, relative url and size text.
     */
    public static class AttachListBean {
        private int Id;
        private String Name;
        private String Url;
        private String Size;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getUrl() {
            return Url;
        }

        public String getSize() {
            return Size;
        }
    }
}
