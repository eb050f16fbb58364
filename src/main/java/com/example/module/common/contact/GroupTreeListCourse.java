/*
 * Contract between a presenter that loads a group tree for a type string and the view that
 * receives its root TreeNode.
 */
package com.example.module.common.contact;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.treeview.TreeNode;

public interface GroupTreeListCourse {
    interface  Presenter extends BasePresenter {
        void getGroupTreeList(String type);
    }
    interface View extends BaseView<Presenter> {
        void getGroupTreeListSuccess(TreeNode treeNode);
        void OnFailure();

        /**
         * Carries a message, unlike OnFailure.
         */
        void OnError(String message);
    }
}
