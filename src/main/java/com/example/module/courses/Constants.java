/*
 * Holds the endpoint URLs of the course service and the sort keys for course lists, shared as
 * constants through this interface.
 */
package com.example.module.courses;

public interface Constants {
    public static final String GetCourseDetail = "https://www.lessons.example/api/mobile/getUserCourseInfo";
    public static final String GET_COURSEINFO_LIST = "https://www.lessons.example/api/mobile/getCourseInfoList";
    public static final String UpdateUserCourse = "https://www.lessons.example/api/UpdateUserCourse";
    public static final String GET_CHANNELINFO_LIST = "https://www.lessons.example/api/getChannelInfoList";
    public static final String GET_BOOK_LIST = "https://www.lessons.example/api/mobile/GetBookInfoList?";
    public static final String GET_ARTICLE_LIST = "https://www.lessons.example/api/mobile/getArticleInfoList";
    public static final String GET_COURSE_LIST = "https://www.lessons.example/api/mobile/GetCourseInfoList";
    public static final String GET_CHANNEL_INFO_LIST = "https://www.lessons.example/api/mobile/GetChannelInfoList";
    public static final String GET_MY_COURSE = "https://www.lessons.example/api/getUserCourseInfo";

    /**
     * Sort keys: CourseFragment gives each one to a CourseListFragment through setSort, one per
     * tab. The order is newest (creation date), hottest (click count), then best rated (comment
     * score), which is also the tab order.
     */
    public static final String COURSE_NEWEST = "CreateDate";
    public static final String COURSE_HOTTEST = "ClickCount";
    public static final String COURSE_BEST = "CommentScore";
}
