/*
 * Holds the absolute endpoint URLs for the visit module: interview lists and detail, ledger record
 * list, detail, edit and delete, and the notice contact list.
 */
package com.example.module.visit;

/**
 * Interface fields are implicitly public static final, so callers can use them as compile-time
 * constants.
 */
public interface Constants {
    //党建云-获取-面谈分页列表
    String GET_INTERVIEW_LIST= "https://www.service-host.example/api/AppInterview/InterviewPageList";
    /**
     * This is the paged interview list restricted to entries related to the current user, next to
     * the general list above.
     */
    String GET_MY_INTERVIEW_LIST= "https://www.service-host.example/api/AppInterview/RelatedMeInterviewPageList";
    //获取-面谈详情
    String GET_INTERVIEW_DETAIL= "https://www.service-host.example/api/AppInterview/InterviewDetail";
    //台账 获取台账分页列表
    String GET_LEDGE_ADMIN_LIST= "https://www.service-host.example/api/AppInterview/RecordPageList";
    //台账 获取台账详情
    String GET_LEDGE_DETAIL= "https://www.service-host.example/api/AppInterview/RecordDetail";
    //台账 录入台账
    String EDIT_LEDGE= "https://www.service-host.example/api/AppInterview/RecordEdit";
    //台账 删除台帐
    String DEL_LEDGE= "https://www.service-host.example/api/AppInterview/RecordDelete";
    //获取通知联系人列表
    String GET_NOTICE_CONTACT_LIST="https://www.service-host.example/api/AppMeet/UserList";
}
