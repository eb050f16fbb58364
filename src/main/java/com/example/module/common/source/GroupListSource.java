/*
 * Contract for loading the groups under a parent id asynchronously; results arrive through a
 * callback as a list or a detail-free error.
 */
package com.example.module.common.source;

import com.example.module.common.bean.GroupInfo;

import java.util.List;

/**
 * 获取分组列表
 */

public interface GroupListSource {
    void getGroupList(String parentId, GetGroudList groupBack);

    /**
     * 获取分组列表回调
     */
    interface GetGroudList {
        void getGroupListSuccess(List<GroupInfo> list);

        void getGroupListError();
    }
}
