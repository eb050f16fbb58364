/*
 * Holds one activity record for the user's own activity list, filled by RemoteVolunteerDataSource
 * from the Data.List array of the MyActivityList response. VolunteerListPresenter passes a list of
 * these to the view's refresh or load. It implements Serializable, so an instance can be written
 * through Java serialization. That succeeds only if the AttachList value and its VolunteerAttach
 * elements are serializable too.
 */
package com.example.module_volunteer.bean;

import java.io.Serializable;
import java.util.List;

public class VolActiveBean implements Serializable {

    private int Id;
    private String Name;
    /**
     * TypeId and Id are ints here, whereas ActiveBean keeps its Id and TypeId as Strings.
     */
    private int TypeId;
    private int UserId;
    private String StartDate;
    private String EndDate;
    private String SignStartDate;
    private String SignEndDate;
    private String Content;
    private String Place;
    private String CreatedDate;
    private String GroupName;
    private String CoverMap;
    /**
     * Status and StatusString are set independently, and nothing keeps the text matching the
     * number.
     */
    private int Status;
    private String StatusString;
    private String HostUnit;
    /**
     * I_Sign keeps its odd name in both accessors, getI_Sign and setI_Sign.
     */
    private int I_Sign;
    private String TypeName;
    /**
     * limitNumber is a String here, unlike the int field of the same name in ActiveBean, so
     * numeric comparisons need parsing first.
     */
    private String limitNumber;
    private int SignUserCount;
    private int SignInUserCount;
    /**
     * SignInType is a plain int with no range check in its setter.
     */
    private int SignInType;

    public int getSignInType() {
        return SignInType;
    }

    public void setSignInType(int signInType) {
        SignInType = signInType;
    }

    public String getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(String limitNumber) {
        this.limitNumber = limitNumber;
    }

    /**
     * AttachList is declared among the accessors but is an ordinary field, null until
     * setAttachList is called, so readers must handle null.
     */
    private List<VolunteerAttach> AttachList;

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

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getSignUserCount() {
        return SignUserCount;
    }

    public void setSignUserCount(int signUserCount) {
        SignUserCount = signUserCount;
    }

    public int getSignInUserCount() {
        return SignInUserCount;
    }

    public void setSignInUserCount(int signInUserCount) {
        SignInUserCount = signInUserCount;
    }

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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getSignStartDate() {
        return SignStartDate;
    }

    public void setSignStartDate(String signStartDate) {
        SignStartDate = signStartDate;
    }

    public String getSignEndDate() {
        return SignEndDate;
    }

    public void setSignEndDate(String signEndDate) {
        SignEndDate = signEndDate;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getCoverMap() {
        return CoverMap;
    }

    public void setCoverMap(String coverMap) {
        CoverMap = coverMap;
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

    public String getHostUnit() {
        return HostUnit;
    }

    public void setHostUnit(String hostUnit) {
        HostUnit = hostUnit;
    }

    public int getI_Sign() {
        return I_Sign;
    }

    public void setI_Sign(int i_Sign) {
        I_Sign = i_Sign;
    }

    public List<VolunteerAttach> getAttachList() {
        return AttachList;
    }

    public void setAttachList(List<VolunteerAttach> attachList) {
        AttachList = attachList;
    }
}
