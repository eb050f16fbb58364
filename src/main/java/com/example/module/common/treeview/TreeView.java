package com.example.module.common.treeview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The expand/collapse state of a tree: which nodes are showing (the root's children, and the
 * children of every expanded node showing) and which one is selected.
 */
public class TreeView {

    private final TreeNode root;
    private TreeNode selectedNode;

    /**
     * The rows themselves are made by the TreeViewAdapter with its own factory.
     */
    public TreeView(TreeNode root, Context context, MyNodeViewFactory factory) {
        this.root = root;
    }

    /**
     * The nodes showing, top to bottom.
     */
    public List<TreeNode> getVisibleNodes() {
        // Built fresh on each call, so callers must ask again after expanding or collapsing.
        List<TreeNode> nodes = new ArrayList<>();
        addVisible(root, nodes);
        return nodes;
    }

    private void addVisible(TreeNode node, List<TreeNode> nodes) {
        // Pre-order: each node comes right before its showing descendants. A collapsed node hides
        // its whole subtree, but nodes inside keep their own expanded flags for when it reopens.
        for (TreeNode child : node.getChildren()) {
            nodes.add(child);
            if (child.isExpanded()) {
                addVisible(child, nodes);
            }
        }
    }

    public void toggleNode(TreeNode node) {
        // Only flips the flag; the visible list is not updated here.
        node.setExpanded(!node.isExpanded());
    }

    public TreeNode getSelectedNode() {
        return selectedNode;
    }

    public void setSelectedNode(TreeNode node) {
        selectedNode = node;
    }
}
