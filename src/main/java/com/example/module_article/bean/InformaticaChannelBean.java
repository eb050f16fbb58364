/*
 * Carries one channel record: a numeric id and parent id, text fields for code, names, status and
 * image, and four loosely typed fields whose contents are not interpreted here. Every field has a
 * plain getter and setter, and toString prints all of them in declaration order.
 */
package com.example.module_article.bean;

import java.util.List;

public class InformaticaChannelBean {
    private int Id;
    private String Code;

    private String Name;
    private String NickName;

    private String Status;

    /**
     * ParentId is an int, so an unset parent reads as 0.
     */
    private int ParentId;
    private String Img;

    /**
     * Typed as Object, so any value can be stored and callers must cast what they read back.
     */
    private Object CourseChannelList;
    private Object CourseChannel1;
    /**
     * Wildcard lists: elements come back as Object, and the setter accepts a list of any element
     * type.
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

    public Object getCourseChannelList() {
        return CourseChannelList;
    }

    public void setCourseChannelList(Object CourseChannelList) {
        this.CourseChannelList = CourseChannelList;
    }

    public Object getCourseChannel1() {
        return CourseChannel1;
    }

    public void setCourseChannel1(Object CourseChannel1) {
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

    @Override
    public String toString() {
        // String fields print inside single quotes and the others without, so a null string shows
        // as 'null'. For example, Id 3, Code A and ParentId 0 give text that begins
        // InformaticaChannelBean{Id=3, Code='A', and contains ParentId=0.
        return "InformaticaChannelBean{" +
                "Id=" + Id +
                ", Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Status='" + Status + '\'' +
                ", ParentId=" + ParentId +
                ", Img='" + Img + '\'' +
                ", CourseChannelList=" + CourseChannelList +
                ", CourseChannel1=" + CourseChannel1 +
                ", PortalChannel=" + PortalChannel +
                ", PlatFormCourseChannel=" + PlatFormCourseChannel +
                '}';
    }
}
