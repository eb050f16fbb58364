/*
 * Holds one urgent task plan: identity and group, name and content, start and end dates, creator,
 * integer light and SMS settings with yellow and red day and number values, totals, a status in
 * both numeric and text form, and two nested lists of named users and attachments. Every property
 * is a plain field behind a getter and setter with no checks, so the object only mirrors what was
 * set. Serializable on this class and on both element types lets the whole plan, lists included,
 * be passed as one object.
 */
package com.example.module_urgenttasks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unset ints read as 0 and unset strings and lists as null, so a stored 0 cannot be told apart
 * from a missing value, and both lists need a null check.
 */
public class UrgentDataListInfo implements Serializable {

    private int Id;
    private int TypeId;
    private int GroupId;
    private String GroupName;
    private String Name;
    private String Content;
    /**
     * Dates are kept as raw strings; nothing parses them or checks that the start comes before the
     * end.
     */
    private String StartDate;
    private String EndDate;
    private int CreatedUserId;
    private String CreatedUserName;
    private String CreatedDate;
    /**
     * Names with an underscore keep it in their accessors, giving getI_Light and setI_Light rather
     * than a camel-case form.
     */
    private int I_Light;
    private int LightType;
    /**
     * The yellow and red day and number values are four independent ints; no code here relates
     * them to each other or to the sums below.
     */
    private int YellowDay;
    private int YellowNum;
    private int RedDay;
    private int RedNum;
    private int I_SMS;
    private int Status;
    /**
     * Status and StatusString are set separately, so nothing keeps the text in step with the
     * number.
     */
    private String StatusString;
    /**
     * YellowSum and RedSum are stored values, not computed from the counts above.
     */
    private int YellowSum;
    private int RedSum;
    /**
     * Both list fields share names with their element types; in type positions Java still resolves
     * the name to the class.
     */
    private List<UserNamedList> UserNamedList;
    private List<AttachList> AttachList;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getCreatedUserId() {
        return CreatedUserId;
    }

    public void setCreatedUserId(int createdUserId) {
        CreatedUserId = createdUserId;
    }

    public String getCreatedUserName() {
        return CreatedUserName;
    }

    public void setCreatedUserName(String createdUserName) {
        CreatedUserName = createdUserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public int getI_Light() {
        return I_Light;
    }

    public void setI_Light(int i_Light) {
        I_Light = i_Light;
    }

    public int getLightType() {
        return LightType;
    }

    public void setLightType(int lightType) {
        LightType = lightType;
    }

    public int getYellowDay() {
        return YellowDay;
    }

    public void setYellowDay(int yellowDay) {
        YellowDay = yellowDay;
    }

    public int getYellowNum() {
        return YellowNum;
    }

    public void setYellowNum(int yellowNum) {
        YellowNum = yellowNum;
    }

    public int getRedDay() {
        return RedDay;
    }

    public void setRedDay(int redDay) {
        RedDay = redDay;
    }

    public int getRedNum() {
        return RedNum;
    }

    public void setRedNum(int redNum) {
        RedNum = redNum;
    }

    public int getI_SMS() {
        return I_SMS;
    }

    public void setI_SMS(int i_SMS) {
        I_SMS = i_SMS;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStatusString() {
        return StatusString;
    }

    public void setStatusString(String statusString) {
        StatusString = statusString;
    }

    public int getYellowSum() {
        return YellowSum;
    }

    public void setYellowSum(int yellowSum) {
        YellowSum = yellowSum;
    }

    public int getRedSum() {
        return RedSum;
    }

    public void setRedSum(int redSum) {
        RedSum = redSum;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this plan.
     */
    public List<UserNamedList> getUserNamedList() {
        return UserNamedList;
    }

    public void setUserNamedList(List<UserNamedList> userNamedList) {
        UserNamedList = userNamedList;
    }

    public List<AttachList> getAttachList() {
        return AttachList;
    }

    public void setAttachList(List<AttachList> attachList) {
        AttachList = attachList;
    }

    @Override
    public String toString() {
        // Nested lists print through their elements' toString, and a null list prints as null.
        return "UrgentDataListInfo{" +
                "Id=" + Id +
                ", TypeId=" + TypeId +
                ", GroupId=" + GroupId +
                ", GroupName='" + GroupName + '\'' +
                ", Name='" + Name + '\'' +
                ", Content='" + Content + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", CreatedUserId=" + CreatedUserId +
                ", CreatedUserName='" + CreatedUserName + '\'' +
                ", CreatedDate='" + CreatedDate + '\'' +
                ", I_Light=" + I_Light +
                ", LightType=" + LightType +
                ", YellowDay=" + YellowDay +
                ", YellowNum=" + YellowNum +
                ", RedDay=" + RedDay +
                ", RedNum=" + RedNum +
                ", I_SMS=" + I_SMS +
                ", Status=" + Status +
                ", StatusString='" + StatusString + '\'' +
                ", YellowSum=" + YellowSum +
                ", RedSum=" + RedSum +
                ", UserNamedList=" + UserNamedList +
                ", AttachList=" + AttachList +
                '}';
    }
}
