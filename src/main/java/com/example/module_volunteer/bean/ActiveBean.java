/*
 * Holds one activity record as plain get/set fields with no logic of its own. ActivePresenter
 * fills a list of these with JsonUitl.stringToList from the Data.List array of the activity
 * page-list response. It then hands that list to ActiveRequestCallBack through
 * GetActiveListRefresh or GetActiveListLoad.
 */
package com.example.module_volunteer.bean;

public class ActiveBean {

    private String Id;
    private String TypeId;
    private String TypeName;
    private String Name;
    private String Place;
    /**
     * All date fields are kept as the raw strings received, so no format is checked or parsed
     * here, and ordering or comparing them is left to callers.
     */
    private String StartDate;
    private String EndDate;
    private String SignStartDate;
    private String SignEndDate;
    private String Content;
    /**
     * Status and StatusString are separate fields set independently, so nothing here keeps the
     * text in step with the number.
     */
    private int Status;
    private String StatusString;
    private int SignUserCount;
    /**
     * limitNumber is an int here, while VolActiveBean keeps the field of the same name as a
     * String, so values moved between the two beans need converting.
     */
    private int limitNumber;
    /**
     * SignUserCount and SignInUserCount are stored as given, and no check ties one to the other or
     * to limitNumber.
     */
    private int SignInUserCount;
    private int BrowseCount;

    public String getStatusString() {
        return StatusString;
    }

    public void setStatusString(String statusString) {
        StatusString = statusString;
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

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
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

    public int getBrowseCount() {
        return BrowseCount;
    }

    public void setBrowseCount(int browseCount) {
        BrowseCount = browseCount;
    }

    /**
     * CoverMap sits below the accessors but is an ordinary field like the rest, null until set.
     */
    private String CoverMap;

    public String getCoverMap() {
        return CoverMap;
    }

    public void setCoverMap(String coverMap) {
        CoverMap = coverMap;
    }
}
