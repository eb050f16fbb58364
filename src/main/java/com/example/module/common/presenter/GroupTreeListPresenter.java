/*
 * Presenter that loads a department's group tree from a GroupTreeListDataSource for its view. A
 * call with a department id gets one of three outcomes, each passed to the view's method of the
 * same kind. These are a root TreeNode on success, an error message, or a failure with no detail.
 */
package com.example.module.common.presenter;

import com.example.module.common.contact.GroupTreeListCourse;
import com.example.module.common.source.GroupTreeListSource;
import com.example.module.common.source.darasource.GroupTreeListDataSource;
import com.example.module.common.treeview.TreeNode;

public class GroupTreeListPresenter implements GroupTreeListCourse.Presenter {
    private GroupTreeListCourse.View mView;
    private GroupTreeListSource source;

    public GroupTreeListPresenter(GroupTreeListCourse.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
        source = new GroupTreeListDataSource();
    }

    @Override
    public void getGroupTreeList(String departmentid) {
        // The department id goes to the source unchanged; error and failure are kept apart, so the
        // view can tell a reported error from a failed request.
        source.getTreeGroudList(departmentid,new GroupTreeListSource.GetTreeGroudList() {
            @Override
            public void getGroupListSuccess(TreeNode rootMenu) {
                mView.getGroupTreeListSuccess(rootMenu);
            }

            @Override
            public void OnError(String errorMsg) {
                mView.OnError(errorMsg);
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
            }
        });
    }

    /**
     * Empty; loading happens only through getGroupTreeList.
     */
    @Override
    public void start() {

    }
}
