/*
 * Server endpoint URLs used by the organize module for user details, users by group and group
 * lists.
 */
package com.example.module.organize;

public interface Constants {

    //获取用户信息
    String GET_USER_INFO = "https://www.app-server.example/api/mobile/GetUserInfo";

    //获取用户列表
    String GET_USER_LIST_BY_GROUP_ID = "https://www.app-server.example/api/AppMeet/UserListByGroupId";

    //获取相关支部信息
    String GET_GROUP_LIST = "https://www.app-server.example/api/mobile/GetGroupList";

    //通过支部信息获取对应人员
    String GET_USER_INFO_BY_GROUP_ID = "https://www.app-server.example/api/mobile/GetUserInfoById";

}
