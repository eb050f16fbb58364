/*
 * Serializable data holder for one interview record, filled through its setters and read back
 * through its getters, with its attachments and named members held as nested lists of Attach and
 * UserName. Every accessor reads or writes one field directly, with no checks or conversion, so
 * dates stay as strings in whatever format the setter received.
 */
package com.example.module.visit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized copies fail to deserialize.
 */
public class InterviewBean implements Serializable {

    /**
     * Unset int fields read as 0, the boolean as false, and the String and List fields as null, so
     * callers must handle null before using them.
     */
    private int RelatedMeCount;
    String CreateDate;//创建时间
    int InterviewId;//接访ID
    boolean SMSSend;//短信通知
    String Remark;//备注
    int Id;//详情id
    String Title;//标题
    String InterviewDateStart;//接访起始时间
    String InterviewDateEnd;//接访结束时间
    int InterviewCount;//人次
    int Status;//重要程度
    String InterviewContent;//文本内容

    /**
     * OriginalName : 原文件名
     * ShowName : 展示文件名
     * Url : 下载路径
     * Size : 100
     * Type : 1
     */

    private List<Attach> AttachList;
    /**
     * UserId : 1
     * UserName : 成员姓名
     */

    private List<UserName> UserNamedList;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getInterviewId() {
        return InterviewId;
    }

    public void setInterviewId(int interviewId) {
        InterviewId = interviewId;
    }

    public boolean isSMSSend() {
        return SMSSend;
    }

    public void setSMSSend(boolean SMSSend) {
        this.SMSSend = SMSSend;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getInterviewDateStart() {
        return InterviewDateStart;
    }

    public void setInterviewDateStart(String interviewDateStart) {
        InterviewDateStart = interviewDateStart;
    }

    public String getInterviewDateEnd() {
        return InterviewDateEnd;
    }

    public void setInterviewDateEnd(String interviewDateEnd) {
        InterviewDateEnd = interviewDateEnd;
    }

    public int getInterviewCount() {
        return InterviewCount;
    }

    public void setInterviewCount(int interviewCount) {
        InterviewCount = interviewCount;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getInterviewContent() {
        return InterviewContent;
    }

    public void setInterviewContent(String interviewContent) {
        InterviewContent = interviewContent;
    }

    public int getRelatedMeCount() {
        return RelatedMeCount;
    }

    public void setRelatedMeCount(int relatedMeCount) {
        RelatedMeCount = relatedMeCount;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in this
     * bean; serializing the bean also needs the list and each element to be Serializable, or it
     * throws NotSerializableException.
     */
    public List<Attach> getAttachList() {
        return AttachList;
    }

    public void setAttachList(List<Attach> attachList) {
        AttachList = attachList;
    }

    public List<UserName> getUserNamedList() {
        return UserNamedList;
    }

    public void setUserNamedList(List<UserName> userNamedList) {
        UserNamedList = userNamedList;
    }

}
