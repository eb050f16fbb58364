/*
 * Read-only bean filled from the meeting detail reply. It has getters and no setters, so a JSON
 * mapper must write the private fields directly, matching the capitalised names. Each getter
 * returns its stored value unchanged, times stay in their raw string form, and the two nested
 * types carry the attachment and participant rows.
 */
package com.example.module_meeting.bean;

import java.util.List;

/**
 * The reply of MeetDetail, fields at top level, times as "/Date(ms)/": the meeting, its creator
 * (UserId, UserName), its attachments and its named participants.
 */
public class MeetingDetailInfo {
    private int Id;
    private String MeetName;
    private String PartyName;
    private int GroupId;
    /**
     * Matches the Href of a MeetingTypeInfo entry, which holds it as a string.
     */
    private int TypeId;
    private String TypeName;
    private int RoomId;
    private String RoomName;
    private String StartTime;
    private String EndTime;
    private String Content;
    private int UserId;
    private String UserName;
    /**
     * Matches the Href of a MeetingSignInfo entry; here it is an int, there a string.
     */
    private int SignTypeId;
    /**
     * Either list is null when the reply omits it, and each getter returns the stored list itself,
     * not a copy.
     */
    private List<AttachListBean> AttachList;
    private List<UserNamedListBean> UserNamedList;

    public int getId() {
        return Id;
    }

    public String getMeetName() {
        return MeetName;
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

    public String getContent() {
        return Content;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public int getSignTypeId() {
        return SignTypeId;
    }

    public List<AttachListBean> getAttachList() {
        return AttachList;
    }

    public List<UserNamedListBean> getUserNamedList() {
        return UserNamedList;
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

    /**
     * One named participant.
     */
    public static class UserNamedListBean {
        private int UserId;
        private String UserName;

        public int getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }
    }
}
