/*
 * Holds one activity record as plain fields with getters and setters, applying no checks or
 * conversions. Field names match the keys of the sample record in the doc comment. Ids are strings
 * here, while ActvityBean keeps them as ints. The dates stay as raw strings, so any parsing or
 * formatting happens in the code that reads them.
 */
package com.example.module.home.data.bean;

public class ActiveBean {

    /**
     * Id : 31
     * TypeId : 4
     * TypeName : banner
     * Name : 我们一起去靖侬盆地旅游吧.
     * Place : 陕西省铜川市靖侬盆地
     * Content : 陕西省铜川市靖侬盆地是铜川市的旅游景区，位于铜川市耀州区
     * Status : 1
     * SignUserCount : 15
     * SignInUserCount : 2
     * BrowseCount : 122
     * CoverMap : http://img.example/Resource/Images/1528444091853.jpg
     */

    private String Id;
    /**
     * Kept as a String, so numeric type ids must be parsed by callers.
     */
    private String TypeId;
    private String TypeName;
    private String Name;
    private String Place;
    private String Content;
    /**
     * Numeric status code; no text label is stored alongside it in this class.
     */
    private int Status;
    /**
     * Lowercase name, unlike the other fields, matching the sample key's spelling.
     */
    private int limitNumber;
    /**
     * Signed-up count, kept apart from the signed-in count below; neither is derived from the
     * other here.
     */
    private int SignUserCount;
    private int SignInUserCount;
    private int BrowseCount;
    /**
     * The sample shows a complete image address, whereas ActvityBean's sample holds a relative
     * path.
     */
    private String CoverMap;
    /**
     * These four dates are plain strings with no declared format; they are also absent from the
     * sample record above.
     */
    private String SignStartDate;
    private String SignEndDate;
    private String StartDate;
    private String EndDate;

    public String getSignStartDate() {
        return SignStartDate;
    }

    /**
     * Assigns the field directly; a null argument is stored as null.
     */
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

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String TypeId) {
        this.TypeId = TypeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String Place) {
        this.Place = Place;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * Defaults to 0 when never set, as do the other int fields.
     */
    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public int getSignUserCount() {
        return SignUserCount;
    }

    public void setSignUserCount(int SignUserCount) {
        this.SignUserCount = SignUserCount;
    }

    public int getSignInUserCount() {
        return SignInUserCount;
    }

    public void setSignInUserCount(int SignInUserCount) {
        this.SignInUserCount = SignInUserCount;
    }

    public int getBrowseCount() {
        return BrowseCount;
    }

    public void setBrowseCount(int BrowseCount) {
        this.BrowseCount = BrowseCount;
    }

    public String getCoverMap() {
        return CoverMap;
    }

    public void setCoverMap(String CoverMap) {
        this.CoverMap = CoverMap;
    }
}
