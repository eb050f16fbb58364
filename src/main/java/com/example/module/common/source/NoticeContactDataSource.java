/*
 * Contract for loading contacts asynchronously; the callback has only a success method, so
 * failures reach the caller through no callback.
 */
package com.example.module.common.source;

import com.example.module.common.cn.Contact;

import java.util.List;

/**
 * 获取联系人列表
 */

public interface NoticeContactDataSource {
    void getContactListRequest(LoadNoticeContactCallback callback);
    interface LoadNoticeContactCallback
    {
        void loadContactList(List<Contact> list);
    }
}
