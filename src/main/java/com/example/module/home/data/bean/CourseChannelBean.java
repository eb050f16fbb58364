/*
 * Holds one course channel with an id, a name, a parent id, an image path and a count. An empty
 * constructor leaves every field at its default, and a second constructor sets only the name. The
 * toString output is meant for logging.
 */
package com.example.module.home.data.bean;

public class CourseChannelBean {

    /**
     * ChannelId : 19
     * ChannelName : 健康
     * ParentId : 16
     * ImgUrl :
     * CourseCount : null
     */

    public CourseChannelBean() {
    }

    /**
     * Sets only the name; ids stay 0 and the remaining strings stay null.
     */
    public CourseChannelBean(String channelName) {
        ChannelName = channelName;
    }

    private int ChannelId;
    private String ChannelName;
    private int ParentId;
    private String ImgUrl;
    /**
     * A String because the sample record shows null for it.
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

    @Override
    public String toString() {
        // Quotes ParentId even though it is an int, so it prints as ParentId='16'.
        return "CourseChannelBean{" +
                "ChannelId=" + ChannelId +
                ", ChannelName='" + ChannelName + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", CourseCount='" + CourseCount + '\'' +
                '}';
    }
}
