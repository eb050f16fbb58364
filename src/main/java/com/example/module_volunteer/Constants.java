/*
 * Holds the endpoint addresses for the volunteer screens; each constant is a full absolute address
 * on one host, so callers such as the comment screen hand it straight to
 * HttpInfo.Builder().setUrl. Only the sign-type address carries a query string; every other
 * constant is a bare path.
 */
package com.example.module_volunteer;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants read as
 * Constants.NAME without any instance.
 */
public interface Constants {
    /** 获取枚举列表 */
    String  GET_ENUM_LIST ="https://www.volunteer-service.example/api/AppEnum/GetEnumList";

    /** 活动列表 */
    String ACTIVITY_LIST = "https://www.volunteer-service.example/api/AppActivity/MyActivityList";
    String ACTIVITY_PAGE_LIST = "https://www.volunteer-service.example/api/AppActivity/ActivityPageList";

    /** 活动详情 */
    String ACTIVITY_DETAIL = "https://www.volunteer-service.example/api/AppActivity/ActivityDetail";

    /* 活动签到 */
    String ACTIVITY_SIGN_IN = "https://www.volunteer-service.example/api/AppActivity/ActivitySignIn";

    /* 获取活动分页签到记录列表 */
    String ACTIVITY_SIGN_PAGE_LIST = "https://www.volunteer-service.example/api/AppActivity/ActivitySignPageList";

    /** 获取某条活动的评论列表 */
    String ACTIVITY_COMMENT_LIST = "https://www.volunteer-service.example/api/AppActivity/ActivityCommentList";

    /** 新增活动评论 */
    String ACTIVITY_COMMENT_ADD = "https://www.volunteer-service.example/api/AppActivity/ActivityCommentAdd";
    /* 创建活动签到 */
    String ACTIVITY_SIGN_CREATE = "https://www.volunteer-service.example/api/AppActivity/ActivitySignCreate";

    /* 获取签到类型 */
    String ACTIVITY_SIGN_TYPE = "https://www.volunteer-service.example/api/admin/appcommon/enumtype?type=SignType";

    /*删除活动*/
    String ACTIVITY_DELETE = "https://www.volunteer-service.example/api/AppActivity/ActivityDelete";

}
