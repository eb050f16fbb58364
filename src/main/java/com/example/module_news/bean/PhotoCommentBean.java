/*
 * Models a comment whose replies are themselves PhotoCommentBean objects, so the reply tree can
 * nest to any depth with one type. Its fields match NewsCommentsInfo, except that Rate is an int
 * and there is no Class field. Accessors store and return values with no validation and no link
 * between ReplyCount and the list.
 */
package com.example.module_news.bean;

import java.util.List;

public class PhotoCommentBean {

    private int Id;
    private int MainId;
    private String MainName;
    private int BatchId;
    private int ParentId;
    private int PortalId;
    private int UserId;
    /**
     * An int, so a fractional rating cannot be held; assigning a double needs an explicit cast,
     * which truncates, so 4.8 becomes 4.
     */
    private int Rate;
    private String CreateDate;
    private String UpdateDate;
    private String Type;
    private String Name;
    private String Content;
    private String Status;
    /**
     * An int that reads 0 when not set.
     */
    private int TopNum;
    private String ReplyContent;
    private boolean ReplyFlag;
    private boolean HistoryFlag;
    private String UserName;
    private String PhotoUrl;
    /**
     * Independent of the size of CommentReplyList; setting one leaves the other as it was.
     */
    private int ReplyCount;
    /**
     * A recursive type: each reply can carry its own CommentReplyList, and any level may be null,
     * so walking the tree must check each list before iterating.
     */
    private List<PhotoCommentBean> CommentReplyList;

    public int getId() {
        return Id;
    }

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
     * Returns the stored list itself, not a copy, so callers that add or remove replies change
     * this object.
     */
    public List<PhotoCommentBean> getCommentReplyList() {
        return CommentReplyList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setCommentReplyList(List<PhotoCommentBean> CommentReplyList) {
        this.CommentReplyList = CommentReplyList;
    }

}
