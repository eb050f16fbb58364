/*
 * Carries one entry of the supplement list as a flat set of properties plus a list of AttachList
 * attachments. SupplementListContract's view receives these in a list. The bean is Serializable,
 * so it can be passed as a whole along with its nested attachments. No setter checks or derives
 * anything, so each value is only what was last stored.
 */
package com.example.module_urgenttasks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unset ints read as 0, and unset strings and the list read as null, so callers must handle null
 * before going through the attachments.
 */
public class SupplementListInfo implements Serializable {

    private int Id;
    private String Name;
    private String Content;
    private int UserId;
    private String UserName;
    private int GroupId;
    private String GroupName;
    private int Status;
    private int TaskId;
    private int YellowCount;
    /**
     * The yellow and red counts are stored as given; nothing here adds them up or checks them
     * against the attachments or the status.
     */
    private int RedCount;
    private String CreatedDate;
    /**
     * The field shares its name with its element type; where a type is expected Java still
     * resolves the name to the class, so List<AttachList> compiles in the accessors below.
     */
    private List<AttachList> AttachList;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }

    public int getYellowCount() {
        return YellowCount;
    }

    public void setYellowCount(int yellowCount) {
        YellowCount = yellowCount;
    }

    public int getRedCount() {
        return RedCount;
    }

    public void setRedCount(int redCount) {
        RedCount = redCount;
    }

    /**
     * The list is handed out as is, and changes to it affect this object.
     */
    public List<AttachList> getAttachList() {
        return AttachList;
    }

    /**
     * Keeps the reference passed in, so later edits to that list by the caller show through this
     * object.
     */
    public void setAttachList(List<AttachList> attachList) {
        AttachList = attachList;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    @Override
    public String toString() {
        // String concatenation turns a null list into the word null, and a present list prints
        // each attachment through its own toString.
        return "SupplementListInfo{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Content='" + Content + '\'' +
                ", UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", GroupId=" + GroupId +
                ", GroupName='" + GroupName + '\'' +
                ", Status=" + Status +
                ", TaskId=" + TaskId +
                ", YellowCount=" + YellowCount +
                ", RedCount=" + RedCount +
                ", CreatedDate='" + CreatedDate + '\'' +
                ", AttachList=" + AttachList +
                '}';
    }
}
