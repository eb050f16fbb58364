package com.example.module.common.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a channel or group tree: a display value (usually the name), the channel id it
 * stands for, its depth (0 for the top level) and its children. The root made by root() is only a
 * holder and is not shown.
 */
public class TreeNode {

    private Object value;
    private int channelId;
    /**
     * Not derived from the tree: callers set it, and it defaults to 0.
     */
    private int level;
    /**
     * getChildren returns this list itself, so changes through it change the tree.
     */
    private final List<TreeNode> children = new ArrayList<>();
    /**
     * Nodes start collapsed.
     */
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        // The root's value stays null; it is never shown, since visible nodes start at its
        // children.
        return new TreeNode(null);
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public Object getValue() {
        return value;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
