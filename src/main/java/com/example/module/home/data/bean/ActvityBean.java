/*
 * Holds one entry of the newest-activity list as plain fields with getters and setters. Field
 * names copy the keys of the sample record in the doc comment, including their capitalisation.
 * Attachments are nested AttachListBean objects. UserNamedList is left untyped. Getters return
 * stored values and lists as they are, and setters assign without checks.
 */
package com.example.module.home.data.bean;

import java.util.List;

// 最新活动列表
public class ActvityBean {

    /**
     * Id : 12
     * TypeId : 45
     * TypeName : 否
     * Name : 这分是只认分手你受得
     * Place : 智慧谷
     * Content : 就撒大奖赛的啥都不
     * SignStartDate : /Date(1528880400000)/
     * SignEndDate : /Date(1529017199000)/
     * StartDate : /Date(1528888200000)/
     * EndDate : /Date(1528982400000)/
     * UserId : 1
     * UserName :
     * CreatedDate : /Date(1528942226020)/
     * GroupId : 1
     * GroupName : adsf
     * CoverMap : Resource/Images/1527476495348.jpg
     * Status : 0
     * StatusString : 未审核
     * SignInType : 0
     * HostUnit :
     * limitNumber : 268435456
     * I_Sign : 0
     * SignUserCount : 0
     * SignInUserCount : 0
     * BrowseCount : 0
     * CommentCount : 0
     * UserNamedList : []
     * AttachList : [{"Id":3,"Name":"骊山082405.jpg","Url":"/Resource/Images/3f218c16-c4c2-4a17-9ada-8776c85d9cd1.jpg","Size":"226024"},{"Id":4,"Name":"骊山081923.jpg","Url":"/Resource/Images/43d80442-f0d1-4240-a0f9-e0df91486441.jpg","Size":"501180"},{"Id":7,"Name":"骊山082139.jpg","Url":"/Resource/Images/19b5f8c9-66dc-431d-8919-9274f8dfb6b1.jpg","Size":"231304"},{"Id":8,"Name":"骊山420304082226.jpg","Url":"/Resource/Images/3f93e05c-b264-4d24-893c-1e98cd1eb803.jpg","Size":"186503"},{"Id":9,"Name":"骊山420303082329.jpg","Url":"/Resource/Images/2dbcb076-3bc1-4dab-92f4-cd5d1def3a20.jpg","Size":"123535"}]
     */

    private int Id;
    /**
     * Numeric type id paired with the TypeName text.
     */
    private int TypeId;
    private String TypeName;
    private String Name;
    private String Place;
    private String Content;
    /**
     * Dates are kept in the "/Date(n)/" text form seen in the sample, with no conversion in this
     * class.
     */
    private String SignStartDate;
    private String SignEndDate;
    private String StartDate;
    private String EndDate;
    private int UserId;
    private String UserName;
    /**
     * Creation time in the same wrapped text form as the other dates.
     */
    private String CreatedDate;
    private int GroupId;
    private String GroupName;
    /**
     * The sample holds a path relative to the server root, not a full address.
     */
    private String CoverMap;
    /**
     * Numeric status code; StatusString carries the matching display text from the same record.
     */
    private int Status;
    private String StatusString;
    /**
     * Int code with no meaning defined in this class.
     */
    private int SignInType;
    private String HostUnit;
    /**
     * The sample shows a very large value, so callers should not treat this as a small count.
     */
    private int limitNumber;
    /**
     * Int flag kept exactly as named in the record.
     */
    private int I_Sign;
    /**
     * Signed-up and signed-in counts are stored separately; neither is derived from the other
     * here.
     */
    private int SignUserCount;
    private int SignInUserCount;
    private int BrowseCount;
    /**
     * Plain count copied from the record; nothing here keeps it in step with any comment list.
     */
    private int CommentCount;
    /**
     * Wildcard element type, since the sample only shows an empty array; readers must cast
     * elements.
     */
    private List<?> UserNamedList;
    /**
     * Typed list of attachments; the sample holds five entries.
     */
    private List<AttachListBean> AttachList;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int TypeId) {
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

    public String getSignStartDate() {
        return SignStartDate;
    }

    public void setSignStartDate(String SignStartDate) {
        this.SignStartDate = SignStartDate;
    }

    public String getSignEndDate() {
        return SignEndDate;
    }

    public void setSignEndDate(String SignEndDate) {
        this.SignEndDate = SignEndDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int GroupId) {
        this.GroupId = GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getCoverMap() {
        return CoverMap;
    }

    public void setCoverMap(String CoverMap) {
        this.CoverMap = CoverMap;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getStatusString() {
        return StatusString;
    }

    public void setStatusString(String StatusString) {
        this.StatusString = StatusString;
    }

    public int getSignInType() {
        return SignInType;
    }

    public void setSignInType(int SignInType) {
        this.SignInType = SignInType;
    }

    public String getHostUnit() {
        return HostUnit;
    }

    public void setHostUnit(String HostUnit) {
        this.HostUnit = HostUnit;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public int getI_Sign() {
        return I_Sign;
    }

    public void setI_Sign(int I_Sign) {
        this.I_Sign = I_Sign;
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

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<?> getUserNamedList() {
        return UserNamedList;
    }

    public void setUserNamedList(List<?> UserNamedList) {
        this.UserNamedList = UserNamedList;
    }

    /**
     * Returns the stored list without copying; it is null if the record had none.
     */
    public List<AttachListBean> getAttachList() {
        return AttachList;
    }

    /**
     * Stores the given list reference as is; later changes to it show through the getter.
     */
    public void setAttachList(List<AttachListBean> AttachList) {
        this.AttachList = AttachList;
    }

    /**
     * One attachment of an activity: an int id, a file name, a relative path and a size.
     */
    public static class AttachListBean {
        /**
         * Id : 3
         * Name : 骊山082405.jpg
         * Url : /Resource/Images/3f218c16-c4c2-4a17-9ada-8776c85d9cd1.jpg
         * Size : 226024
         */

        private int Id;
        private String Name;
        /**
         * The sample's path starts with a slash and is relative to the server root.
         */
        private String Url;
        /**
         * Kept as a String although the sample value is all digits, so numeric use needs parsing.
         */
        private String Size;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getSize() {
            return Size;
        }

        public void setSize(String Size) {
            this.Size = Size;
        }
    }
}
