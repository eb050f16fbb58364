/*
 * Contract for loading groups under a parent as a TreeNode tree, separating a server error with
 * its message from a transport failure.
 */
package com.example.module.common.source;

import com.example.module.common.treeview.TreeNode;

/**
 * 获取分组树状结构
 */

public interface GroupTreeListSource {
    void getTreeGroudList(String parentId, GetTreeGroudList groupBack);

    interface GetTreeGroudList {
        void getGroupListSuccess(TreeNode list);

        void OnError(String message);

        void OnFailure();
    }
}
