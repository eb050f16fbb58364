/*
 * Shared string constants for the video module. Every endpoint URL is built by concatenating a
 * path onto one base prefix. The download root is computed once, when the interface is
 * initialised, from the external storage directory. Course-type tags name the supported course
 * formats. Endpoint constants that end in "?" leave the query string for the caller to append
 * directly; the others end at the path.
 */
package com.example.module_video;

import android.os.Environment;

public interface Constants {

    /**
     * Base prefix that ends with a slash, so each path below is appended without a leading slash;
     * changing it moves every endpoint at once.
     */
    public static final String DEFAULTPREFIXNORMAL = "https://www.course-platform.example/";

    /**
     * 视频下载的根目录
     */
    public static final String downrootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hngb_video/";

    /**
     * Course-type tags are mixed-case strings, so any comparison must use this exact casing unless
     * it is done case-insensitively.
     */
    public static final String COURSETYPE_MP4 = "Mp4";
    public static final String COURSETYPE_MP3 = "Mp3";
    public static final String COURSETYPE_JYSCORM = "JYScorm";
    public static final String COURSETYPE_JYAICC = "JYAicc";
    public static final String COURSETYPE_VR = "VR";
    public static final String COURSETYPE_H5 = "H5";
    public static final String COURSETYPE_RICH_COURSE = "H5RichCourse";
    public static final String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    public static final String COURSETYPE_OFFICE = "Office";


    /**
     * 上传节点操作 UploadTimeNode
     */
    public static final String UPLOADTIMENODE = DEFAULTPREFIXNORMAL + "api/mobile/UploadTimeNode";

    /**
     * 获取智能推荐
     */
    public static final String INTELLIGENCE = DEFAULTPREFIXNORMAL + "api/appguid/RecommendCourse?";


    /**
     * GetCourseInfoList
     */
    public static final String GET_COURSEINFO_LIST = DEFAULTPREFIXNORMAL + "api/mobile/GetCourseInfoList?";

    /**
     * GetUserSkill
     */
    public static final String GET_USER_SKILL = DEFAULTPREFIXNORMAL + "api/appguid/GetUserSkill?";

    /**
     * CheckLoginStatus
     */
    public static final String CheckLoginStatus = DEFAULTPREFIXNORMAL + "api/mobile/CheckLoginStatus?";

    /**
     * RecommendCourseGroup
     */
    public static final String RECOMMEND_COURSE_GROUP = DEFAULTPREFIXNORMAL + "api/appguid/RecommendCourseGroup?";

    /**
     * GetCourseDetail
     */
    public static final String GET_COURSEDETAIL = DEFAULTPREFIXNORMAL + "api/mobile/GetCourseDetail?";

    /**
     * 获取系列课程索引列表 GetSeriesCourseChannelList
     */
    public static final String SERIES_COURSE_CHANNEL = DEFAULTPREFIXNORMAL + "api//appcourseinfo/GetSeriesCourseChannelList";

    /**
     * AddCourseComment
     */
    public static final String ADDCOURSECOMMENT = DEFAULTPREFIXNORMAL + "api/mobile/AddCourseComment";

    /**
     * DelCourseComment
     */
    public static final String DELCOURSECOMMENT = DEFAULTPREFIXNORMAL + "api/mobile/DelCourseComment";

    /**
     * Holds the same path as DELCOURSECOMMENT, so both constants name the same endpoint.
     */
    public static final String DEL_COURSE_COMMENT = DEFAULTPREFIXNORMAL + "api/mobile/DelCourseComment";
    /**
     * getCourseCommentList
     */
    public static final String GETCOURSECOMMENTLIST = DEFAULTPREFIXNORMAL + "api/mobile/getCourseCommentList";

    /**
     * SyncUserStudyData
     */
    public static final String SYNCUSERSTUDYDATA = DEFAULTPREFIXNORMAL + "api/mobile/SyncUserStudyData";

    /**
     * UploadCourseProcess
     */
    public static final String UPLOADCOURSEPROCESS = DEFAULTPREFIXNORMAL + "api/appplay/UploadCourseProcess";

}
