/*
 * Endpoint URLs kept as interface constants: the message contact list, and creation of user score
 * records.
 */
package com.example.module.common;

public interface Constants {
    //获取消息联系人列表
    String GET_NOTICE_CONTACT_LIST = "https://www.app-host.example/api/AppMeet/UserList";
    //创建用户积分记录
    String GET_USER_SCORE_RECORD = "https://www.app-host.example/api/AppEnum/UserScoreRecordCreate";
}
