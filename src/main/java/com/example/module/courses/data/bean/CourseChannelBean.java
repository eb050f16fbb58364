/*
 * Holds one course channel: its id, name, parent id, image address and course count, with
 * accessors and a toString for display.
 */
package com.example.module.courses.data.bean;

public class CourseChannelBean {
    private int ChannelId;
    private String ChannelName;
    /**
     * An int, so 0 when never set.
     */
    private int ParentId;
    private String ImgUrl;
    private String CourseCount;

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getCourseCount() {
        return CourseCount;
    }

    public void setCourseCount(String courseCount) {
        CourseCount = courseCount;
    }

    @Override
    public String toString() {
        // Builds one line of text. Example: ChannelId 3, ChannelName "x", ParentId 0, ImgUrl null
        // and CourseCount "5" give CourseChannelBean{ChannelId=3, ChannelName='x', ParentId='0',
        // ImgUrl='null', CourseCount='5'}. ParentId is quoted but ChannelId is not, and a null
        // string prints as null inside the quotes.
        return "CourseChannelBean{" +
                "ChannelId=" + ChannelId +
                ", ChannelName='" + ChannelName + '\'' +
                ", ParentId=\'" + ParentId + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", CourseCount='" + CourseCount + '\'' +
                '}';
    }
}
