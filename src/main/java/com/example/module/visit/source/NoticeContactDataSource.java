/*
 * Declares a one-shot request for the contact list, whose result arrives through a single callback
 * method.
 */
package com.example.module.visit.source;

import com.example.module.common.cn.Contact;

import java.util.List;

public interface NoticeContactDataSource {
    interface LoadNoticeContactCallback{
        void loadContactList(List<Contact> contacts);
    }
    void getContactListRequest(LoadNoticeContactCallback loadNoticeContactCallback);

}
