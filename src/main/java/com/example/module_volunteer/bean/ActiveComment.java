/*
 * Holds one comment entry as plain get/set fields with no logic. It keeps ids for the entry, a
 * main item and a parent, plus author name, photo URL, text, reply count and creation date as a
 * string.
 */
package com.example.module_volunteer.bean;

public class ActiveComment {
    private int Id;
    private int MainId;
    private String MainName;
    /**
     * ParentId and ReplyCount are stored as given, and nothing in this class links an entry to its
     * parent or counts replies, so callers must keep them consistent.
     */
    private int ParentId;
    private String UserName;
    private String PhotoUrl;
    private String Content;
    private int ReplyCount;
    /**
     * CreateDate is the raw string received, never parsed here.
     */
    private String CreateDate;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getMainId() {
        return MainId;
    }

    public void setMainId(int mainId) {
        MainId = mainId;
    }

    public String getMainName() {
        return MainName;
    }

    public void setMainName(String mainName) {
        MainName = mainName;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
