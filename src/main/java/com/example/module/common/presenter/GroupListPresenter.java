/*
 * Presenter between a group-list view and a GroupListDataSource. The view asks for groups by
 * keyword. The source's callback passes either the list or an error signal on to the view's
 * matching method, unchanged.
 */
package com.example.module.common.presenter;

import com.example.module.common.bean.GroupInfo;
import com.example.module.common.contact.GroupListCourse;
import com.example.module.common.source.GroupListSource;
import com.example.module.common.source.darasource.GroupListDataSource;

import java.util.List;

public class GroupListPresenter implements GroupListCourse.Presenter {
    private GroupListCourse.View mView;
    private GroupListSource source;

    public GroupListPresenter(GroupListCourse.View view) {
        this.mView = view;
        // The source is made before setPresenter, so the view can request data as soon as it gets
        // the presenter.
        source = new GroupListDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getGroupList(String keyword) {
        source.getGroupList(keyword, new GroupListSource.GetGroudList() {
            @Override
            public void getGroupListSuccess(List<GroupInfo> dataList) {
                mView.getGroupListSuccess(dataList);
            }

            @Override
            public void getGroupListError() {
                mView.getGroupListError();
            }
        });
    }

    /**
     * Empty; loading happens only through getGroupList.
     */
    @Override
    public void start() {

    }
}
