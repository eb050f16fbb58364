/*
 * Presenter that loads notice contacts from a remote source and gives the list to its view. It
 * builds its own data source and registers itself with the view when constructed.
 */
package com.example.module.common.presenter;

import com.example.module.common.cn.Contact;
import com.example.module.common.contact.NotilePeopleContract;
import com.example.module.common.source.NoticeContactDataSource;
import com.example.module.common.source.darasource.RemoteNoticeContactPlainSource;

import java.util.List;

public class NoticeContractPresenter implements NotilePeopleContract.Presenter {
    private NotilePeopleContract.View mView;
    private NoticeContactDataSource mNoticeDataSource;

    public NoticeContractPresenter(NotilePeopleContract.View mView) {
        this.mView = mView;
        // The source is fixed to RemoteNoticeContactPlainSource; no other source can be passed in.
        mNoticeDataSource = new RemoteNoticeContactPlainSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void getContactListRequest() {
        // Only the loaded contact list is passed on here, straight to the view's loadContactList.
        mNoticeDataSource.getContactListRequest(new NoticeContactDataSource.LoadNoticeContactCallback() {
            @Override
            public void loadContactList(List<Contact> contactList) {
                mView.loadContactList(contactList);
            }
        });
    }

    @Override
    public void start() {

    }
}
