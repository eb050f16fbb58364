/*
 * Contract where the presenter fetches contacts with no filter argument and hands the resulting
 * Contact list to the view's loadContactList.
 */
package com.example.module.common.contact;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.cn.Contact;

import java.util.List;

public interface NotilePeopleContract {
    interface  Presenter extends BasePresenter {
        void getContactListRequest();
    }
    interface View extends BaseView<NotilePeopleContract.Presenter> {
        void loadContactList(List<Contact> contactList);//加载联系人列表
    }
}
