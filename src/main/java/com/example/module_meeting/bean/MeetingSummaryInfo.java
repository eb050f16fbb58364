package com.example.module_meeting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One set of minutes: a row of MeetSummaryPageList's Data.List, or the MeetSummaryDetail reply
 * (RecordTime as "/Date(ms)/"). IsMy marks minutes the user wrote. Travels as "summaryInfo".
 */
public class MeetingSummaryInfo implements Serializable {
    private int Id;
    private String Name;
    private String MeetName;
    /**
     * This is raw text. For the detail reply, take the milliseconds out of "/Date(ms)/" before
     * showing it.
     */
    private String RecordTime;
    private String Content;
    private String Remark;
    private String UserName;
    /**
     * This is a primitive, so it reads false unless the reply sets it.
     */
    private boolean IsMy;
    private List<AttachListBean> AttachList;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getRecordTime() {
        return RecordTime;
    }

    public String getContent() {
        return Content;
    }

    public String getRemark() {
        return Remark;
    }

    public String getUserName() {
        return UserName;
    }

    public boolean isMy() {
        return IsMy;
    }

    public List<AttachListBean> getAttachList() {
        return AttachList;
    }

    /**
     * One attachment: its name, relative url and size text.
     */
    public static class AttachListBean implements Serializable {
        private String Name;
        private String Url;
        private String Size;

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
