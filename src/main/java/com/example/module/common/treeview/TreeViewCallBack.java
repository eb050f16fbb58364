package com.example.module.common.treeview;

/**
 * Told which node of a tree list was tapped.
 */
public interface TreeViewCallBack {
    /**
     * Receives the tapped node itself, not its position in the list.
     */
    void onChannelClick(TreeNode node);
}
