/*
 * Models a comment with its metadata and a list of replies, where each reply is a nested
 * CommentReplyListBean with the same set of fields. The outer list is typed, but a reply's own
 * CommentReplyList is a plain Object, so the typed tree has only two levels: comment, then
 * replies. Accessors copy values in and out directly, and nothing keeps ReplyCount in step with
 * the size of the reply list. Both classes expose the field named Class through getClazz and
 * setClazz.
 */
package com.example.module_news.bean;

import java.util.List;

public class NewsCommentsInfo {

    /**
     * All int ids default to 0 when not set.
     */
    private int Id;
    private int MainId;
    private String MainName;
    private int BatchId;
    /**
     * The id is stored as given; this class does not link a comment to a parent by it, and nesting
     * comes only from CommentReplyList.
     */
    private int ParentId;
    private int PortalId;
    private int UserId;
    /**
     * This is a double, unlike the int Rate in PhotoCommentBean, so fractional values survive
     * here.
     */
    private double Rate;
    /**
     * Both dates are kept as raw text and are never parsed in this class.
     */
    private String CreateDate;
    private String UpdateDate;
    private String Type;
    private String Name;
    private String Content;
    private String Status;
    private int TopNum;
    private String ReplyContent;
    /**
     * The primitive booleans default to false when not set.
     */
    private boolean ReplyFlag;
    private boolean HistoryFlag;
    /**
     * Class is not a reserved word, so it is legal as a field name. The accessors cannot be named
     * getClass, because Object.getClass is final and returns the runtime type.
     */
    private String Class;
    private String UserName;
    private String PhotoUrl;
    /**
     * Kept separately from CommentReplyList; setting one never changes the other, so the two can
     * disagree.
     */
    private int ReplyCount;
    /**
     * Null until set, so iterating it without a null check throws NullPointerException.
     */
    private List<CommentReplyListBean> CommentReplyList;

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

    public double getRate() {
        return Rate;
    }

    public void setRate(double Rate) {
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

    /**
     * Returns the Class string field; the name getClazz avoids clashing with the final
     * Object.getClass().
     */
    public String getClazz() {
        return Class;
    }

    public void setClazz(String Class) {
        this.Class = Class;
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
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<CommentReplyListBean> getCommentReplyList() {
        return CommentReplyList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible here.
     */
    public void setCommentReplyList(List<CommentReplyListBean> CommentReplyList) {
        this.CommentReplyList = CommentReplyList;
    }

    /**
     * Static nested, so it can be built without an outer NewsCommentsInfo instance. It mirrors the
     * outer fields one for one, except that its CommentReplyList is typed Object.
     */
    public static class CommentReplyListBean {

        private int Id;
        private int MainId;
        private String MainName;
        private int BatchId;
        private int ParentId;
        private int PortalId;
        private int UserId;
        /**
         * Also a double, matching the outer class.
         */
        private double Rate;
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
        /**
         * Uses the same getClazz and setClazz naming as the outer class, for the same reason.
         */
        private String Class;
        private String UserName;
        private String PhotoUrl;
        private int ReplyCount;
        /**
         * Typed Object, so deeper replies come back in whatever form was stored and need a cast or
         * conversion before use.
         */
        private Object CommentReplyList;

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

        public double getRate() {
            return Rate;
        }

        public void setRate(double Rate) {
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

        public String getClazz() {
            return Class;
        }

        public void setClazz(String Class) {
            this.Class = Class;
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
         * Returns the untyped value; checking it with instanceof before casting avoids a
         * ClassCastException.
         */
        public Object getCommentReplyList() {
            return CommentReplyList;
        }

        /**
         * The lower-case parameter lets the bare field name be assigned without this.
         */
        public void setCommentReplyList(Object commentReplyList) {
            CommentReplyList = commentReplyList;
        }
    }
}
