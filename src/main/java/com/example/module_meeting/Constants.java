/*
 * Holds the meeting module's server addresses, each built as a base prefix joined to an endpoint
 * path, plus a local folder for saved images. Interface fields are implicitly public static final.
 * Because the endpoint strings join only literals, they are compile-time constants that get
 * inlined into the classes that read them, so changing a prefix requires recompiling those
 * classes. SIGNATUREPATH instead is computed when the interface is initialised, from the external
 * storage root, and ends with a separator so a file name can be appended directly.
 */
package com.example.module_meeting;

import android.os.Environment;

import java.io.File;

public interface Constants {

    /**
     * Base for every endpoint below. The three enumtype addresses hit one admin endpoint and
     * differ only in the type query parameter naming the list they fetch.
     */
    String DEFAULTPREFIX = "https://www.meeting-api.example/api/";

    String DEFAULTPREFIXNORMAL = "http://portal.example/";
    /**
     * 获取会议室组织架构树
     */
    String GETGROUPROOMLIST = DEFAULTPREFIX + "AppMeet/GetGroupRoomList";

    /**
     * 会议表分页列表
     */
    String MEETPAGELIST = DEFAULTPREFIX + "AppMeet/MeetPageList";

    /**
     * 会议创建
     */
    String MEETCREATE = DEFAULTPREFIX + "AppMeet/MeetCreate";

    /**
     * 获取会议级别类型
     */
    String GETMEETINGTYPE = DEFAULTPREFIX + "admin/appcommon/enumtype?type=MeetType";

    /**
     * 获取会议提醒类型
     */
    String GETMEETINGREMINDTYPE = DEFAULTPREFIX + "admin/appcommon/enumtype?type=MeetRemindType";


    /**
     * 我参与的会议分页列表
     */
    String MYMEETPAGELIST = DEFAULTPREFIX + "AppMeet/MyMeetPageList";

    /**
     * 用户表分页列表
     */
    String GETUSERLIST = DEFAULTPREFIX + "AppMeet/UserList";

    /**
     * 获取会议签到方式
     */
    String GETMEETINGSIGNTYPE = DEFAULTPREFIX + "admin/appcommon/enumtype?type=SignType";

    /**
     * 会议签到
     */
    String MEETSIGN = DEFAULTPREFIX + "AppMeet/MeetSign";

    /**
     * 会议删除
     */
    String MEETDELETE = DEFAULTPREFIX + "AppMeet/MeetDelete";

    /**
     * 会议表分页列表
     */
    String MEETLIST = DEFAULTPREFIX + "AppMeet/MeetPageList";

    /**
     * 获取会议详情
     */
    String MEETDETAIL = DEFAULTPREFIX + "AppMeet/MeetDetail";


    /**
     * 会议修改
     */
    String MEETEDIT = DEFAULTPREFIX + "AppMeet/MeetEdit";

    /**
     * 会议室预订分页列表
     */
    String MEETPLANPAGELIST = DEFAULTPREFIX + "AppMeet/MeetPlanPageList";

    /**
     * 创建会议室预订
     */
    String MEETPLANCREATE = DEFAULTPREFIX + "AppMeet/MeetPlanCreate";

    /**
     * 会议室预订审核
     */
    String MEETPLANAUDIT = DEFAULTPREFIX + "AppMeet/MeetPlanAudit";

    /**
     * 获取会议室预订详情
     */
    String MEETPLANDETAIL = DEFAULTPREFIX + "AppMeet/MeetPlanDetail";


    /**
     * 会议室预订删除
     */
    String MEETPLANDELETE = DEFAULTPREFIX + "AppMeet/MeetPlanDelete";


    /**
     * 编辑会议室预订
     */
    String MEETPLANEDIT = DEFAULTPREFIX + "AppMeet/MeetPlanEdit";

    /**
     * 会议参与者
     */
    String MEETUSERPAGELIST = DEFAULTPREFIX + "AppMeet/MeetUserPageList";

    //会议总结相关
    //获取会议总结详情
    String GETMEETINGSUMMARYDETAIL = DEFAULTPREFIX + "AppMeet/MeetSummaryDetail";
    //删除会议总结
    String DELETE_SUMMARY = DEFAULTPREFIX + "AppMeet/MeetSummaryDelete";
    //编辑总结
    String EDIT_SUMMARY = DEFAULTPREFIX + "AppMeet/MeetSummaryEdit";
    /**
     * Paged list of meeting summaries, one of the summary endpoints that all sit under the AppMeet
     * route.
     */
    String GETMEETSUMMARYPAGELIST = DEFAULTPREFIX + "AppMeet/MeetSummaryPageList";
    /**
     * Same path as GETMEETINGSUMMARYDETAIL, so both names reach one endpoint.
     */
    String MEETSUMMARYDETAIL = DEFAULTPREFIX + "AppMeet/MeetSummaryDetail";
    //添加一个总结
    String MEETSUMMARYCREATE = DEFAULTPREFIX + "AppMeet/MeetSummaryCreate";



    /**
     * Uses the mobile route rather than AppMeet, while the one-level group lookup below uses a
     * separate AppMeet path.
     */
    String GETGROUPLIST = DEFAULTPREFIX + "mobile/GetGroupList";

    //获取一级分组
    String GETGROUP_LIST_NOT_USE = DEFAULTPREFIX + "AppMeet/GetGroupTreeOneLevel";
    //图片保存地址
    String SIGNATUREPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

}
