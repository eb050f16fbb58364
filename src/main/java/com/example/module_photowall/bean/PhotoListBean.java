/*
 * Carries one photo wall entry from the list screen to its detail screen. PhotoListAdapter reads
 * the name, author, like state, like count, creation date and image path to fill a row, then puts
 * the whole object into an Intent, which is why it implements Serializable. The other fields are
 * plain getters and setters with no logic.
 */
package com.example.module_photowall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure and any change to
 * the fields changes it.
 */
public class PhotoListBean implements Serializable {

    private int Id;
    private String Name;
    private String Content;
    private int UserId;
    private String UserName;
    /**
     * Stored as text; PhotoListAdapter shows only its first 10 characters and needs at least that
     * many.
     */
    private String CreatedDate;
    /**
     * Typed as Object, so callers get no type information and must check what the value is before
     * using it.
     */
    private Object UpdateDate;
    private int GroupId;
    private String GroupName;
    private int IsPublish;
    private int Status;
    private String StatusString;
    private String Description;
    /**
     * ClickCount and CommentCount are text while ThumbsUpCount is an int; PhotoListAdapter
     * converts the int to text itself before showing it.
     */
    private String ClickCount;
    private int ThumbsUpCount;
    /**
     * Decides which of the two like icons PhotoListAdapter puts beside the count.
     */
    private boolean IsThumbsUp;
    private String CommentCount;
    /**
     * A path only; PhotoListAdapter prefixes a fixed base address before loading it with Glide.
     */
    private String PhotoWallUrl;
    /**
     * When the bean is serialized with a non-empty list, the list and each AttachListBean in it
     * must be serializable too, or writing fails with NotSerializableException.
     */
    private List<AttachListBean> AttachList;
    private String PhotoUrl;
    private int HappenGroupId;
    private String HappenGroupName;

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

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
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

    public Object getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(Object UpdateDate) {
        this.UpdateDate = UpdateDate;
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

    public int getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(int IsPublish) {
        this.IsPublish = IsPublish;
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String ClickCount) {
        this.ClickCount = ClickCount;
    }

    public int getThumbsUpCount() {
        return ThumbsUpCount;
    }

    public void setThumbsUpCount(int ThumbsUpCount) {
        this.ThumbsUpCount = ThumbsUpCount;
    }

    /**
     * The getter and setter drop the Is prefix of the field, unlike the other accessors, which
     * keep the field name.
     */
    public boolean isThumbsUp() {
        return IsThumbsUp;
    }

    /**
     * The parameter name differs from the field, so the field is assigned without this.
     */
    public void setThumbsUp(boolean thumbsUp) {
        IsThumbsUp = thumbsUp;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(String CommentCount) {
        this.CommentCount = CommentCount;
    }

    public String getPhotoWallUrl() {
        return PhotoWallUrl;
    }

    public void setPhotoWallUrl(String PhotoWallUrl) {
        this.PhotoWallUrl = PhotoWallUrl;
    }

    public List<AttachListBean> getAttachList() {
        return AttachList;
    }

    /**
     * Keeps the given reference without copying it, so later changes to the caller's list show up
     * here.
     */
    public void setAttachList(List<AttachListBean> AttachList) {
        this.AttachList = AttachList;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public int getHappenGroupId() {
        return HappenGroupId;
    }

    public void setHappenGroupId(int HappenGroupId) {
        this.HappenGroupId = HappenGroupId;
    }

    public String getHappenGroupName() {
        return HappenGroupName;
    }

    public void setHappenGroupName(String HappenGroupName) {
        this.HappenGroupName = HappenGroupName;
    }

}
