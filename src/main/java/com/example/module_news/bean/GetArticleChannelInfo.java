/*
 * Holds one channel record of an article list. It has a numeric Id and ParentId, text fields for
 * code, names, status and image, and two lists whose element type is left open. Each getter
 * returns the field as stored, and each setter overwrites it with no check or conversion.
 */
package com.example.module_news.bean;

import java.util.List;

//信息列表_栏目
public class GetArticleChannelInfo {

    /**
     * This is a primitive int, so an instance that was never given an id reads 0 rather than null.
     */
    private int Id;
    private String Code;
    private String Name;
    private String NickName;
    private String Status;
    /**
     * Also an int, so it reads 0 when never set and cannot be told apart from an explicit 0.
     */
    private int ParentId;
    private String Img;
    /**
     * Despite the plural name, this is stored as a single String; any splitting into items is left
     * to the caller.
     */
    private String CourseChannelList;
    private String CourseChannel1;
    /**
     * The wildcard element type means items can be read only as Object, and nothing but null can
     * be added through this reference, so callers cast each item to the type they expect.
     */
    private List<?> PortalChannel;
    private List<?> PlatFormCourseChannel;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getCourseChannelList() {
        return CourseChannelList;
    }

    public void setCourseChannelList(String CourseChannelList) {
        this.CourseChannelList = CourseChannelList;
    }

    public String getCourseChannel1() {
        return CourseChannel1;
    }

    public void setCourseChannel1(String CourseChannel1) {
        this.CourseChannel1 = CourseChannel1;
    }

    public List<?> getPortalChannel() {
        return PortalChannel;
    }

    public void setPortalChannel(List<?> PortalChannel) {
        this.PortalChannel = PortalChannel;
    }

    public List<?> getPlatFormCourseChannel() {
        return PlatFormCourseChannel;
    }

    public void setPlatFormCourseChannel(List<?> PlatFormCourseChannel) {
        this.PlatFormCourseChannel = PlatFormCourseChannel;
    }
}
