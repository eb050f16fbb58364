/*
 * Holds one channel together with its course count: an integer ChannelId and ParentId plus
 * ChannelName, ImgUrl and CourseCount strings, exposed through getters and setters and printed by
 * toString for logging.
 */
package com.example.module_video.bean;

public class CourseChannelBean {

    /**
     *
     * ChannelId: 频道ID
     ChannelName: 频道名称
     ParentId: 父频道ID
     ImgUrl: 图片地址
     CourseCount: 课程数量
     */

    private int ChannelId;
    private String ChannelName;
    private int ParentId;
    private String ImgUrl;
    /**
     * CourseCount is a String, not a number, so totals or comparisons need parsing first;
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String CourseCount;

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int ChannelId) {
        this.ChannelId = ChannelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getCourseCount() {
        return CourseCount;
    }

    public void setCourseCount(String CourseCount) {
        this.CourseCount = CourseCount;
    }

    /**
     * Prints every field; ParentId is wrapped in quotes like the strings, e.g. 0 appears as
     * ParentId='0', while ChannelId is printed bare.
     */
    @Override
    public String toString() {
        return "CourseChannelBean{" +
                "ChannelId=" + ChannelId +
                ", ChannelName='" + ChannelName + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", CourseCount='" + CourseCount + '\'' +
                '}';
    }
}
