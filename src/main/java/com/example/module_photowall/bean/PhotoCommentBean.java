/*
 * Holds one photo comment as plain fields with getters and setters and no behaviour of its own.
 * CommentReplyList nests further PhotoCommentBean objects, so a comment and its replies form a
 * tree of the same type. ParentId is stored alongside, but nothing here ties it to that list.
 * Unlike PhotoListBean it does not implement Serializable, so it cannot go into an Intent as a
 * Serializable extra.
 */
package com.example.module_photowall.bean;

import java.util.List;

public class PhotoCommentBean {

    /**
     * Unset int fields read as 0, so an id of 0 cannot tell a missing value from a real one; unset
     * String and List fields read as null and booleans as false.
     */
    private int Id;
    private int MainId;
    private String MainName;
    private int BatchId;
    private int ParentId;
    private int PortalId;
    private int UserId;
    private int Rate;
    /**
     * Both dates are kept as raw strings; no parsing or format check happens here.
     */
    private String CreateDate;
    private String UpdateDate;
    private String Type;
    private String Name;
    private String Content;
    private String Status;
    private int TopNum;
    private String ReplyContent;
    private boolean ReplyFlag;
    private boolean HistoryFlag;
    private String UserName;
    private String PhotoUrl;
    /**
     * Stored separately from CommentReplyList; nothing here keeps it equal to that list's size.
     */
    private int ReplyCount;
    /**
     * Null until set, so a comment without replies may have no list at all rather than an empty
     * one.
     */
    private List<PhotoCommentBean> CommentReplyList;

    public int getId() {
        return Id;
    }

    /**
     * Each setter parameter shares its field's name, so this. is needed to assign the field
     * instead of the parameter.
     */
    public void setId(int Id) {
        this.Id = Id;
    }

    public int getMainId() {
        return MainId;
    }

    public void setMainId(int MainId) {
        this.MainId = MainId;
    }

    public String getMainName() {
        return MainName;
    }

    public void setMainName(String MainName) {
        this.MainName = MainName;
    }

    public int getBatchId() {
        return BatchId;
    }

    public void setBatchId(int BatchId) {
        this.BatchId = BatchId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public int getPortalId() {
        return PortalId;
    }

    public void setPortalId(int PortalId) {
        this.PortalId = PortalId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int Rate) {
        this.Rate = Rate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getTopNum() {
        return TopNum;
    }

    public void setTopNum(int TopNum) {
        this.TopNum = TopNum;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }

    public boolean isReplyFlag() {
        return ReplyFlag;
    }

    public void setReplyFlag(boolean ReplyFlag) {
        this.ReplyFlag = ReplyFlag;
    }

    public boolean isHistoryFlag() {
        return HistoryFlag;
    }

    public void setHistoryFlag(boolean HistoryFlag) {
        this.HistoryFlag = HistoryFlag;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int ReplyCount) {
        this.ReplyCount = ReplyCount;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<PhotoCommentBean> getCommentReplyList() {
        return CommentReplyList;
    }

    /**
     * Keeps the given reference without copying it.
     */
    public void setCommentReplyList(List<PhotoCommentBean> CommentReplyList) {
        this.CommentReplyList = CommentReplyList;
    }


}
