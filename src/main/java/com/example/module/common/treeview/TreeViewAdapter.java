/*
 * Shows a tree as a flat RecyclerView list: TreeView works out which nodes are showing, the
 * adapter caches that list, and MyNodeViewFactory creates and binds one row per node. A row tap
 * updates the selection and expanded state in the TreeView, recomputes the cached list and rebinds
 * every row before reporting the node. The cached list is refreshed only by setTreeView and by
 * taps on nodes that have children, so changes made to the nodes elsewhere appear after
 * setTreeView.
 */
package com.example.module.common.treeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lists the showing nodes of a tree. Tapping a node selects it, expands or collapses it when it
 * has children, and reports it to the TreeViewCallBack.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<TreeViewAdapter.NodeHolder> {

    private final Context context;
    private final MyNodeViewFactory factory;
    private final TreeViewCallBack callBack;
    private TreeView treeView;
    /**
     * A snapshot of treeView.getVisibleNodes(); its indexes are the adapter positions.
     */
    private List<TreeNode> visibleNodes;

    public TreeViewAdapter(Context context, TreeNode root, MyNodeViewFactory factory, TreeViewCallBack callBack) {
        this.context = context;
        this.factory = factory;
        this.callBack = callBack;
        setTreeView(new TreeView(root, context, factory));
    }

    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
        visibleNodes = treeView.getVisibleNodes();
        notifyDataSetChanged();
    }

    @Override
    public NodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NodeHolder(factory.createNodeView(context));
    }

    @Override
    public void onBindViewHolder(NodeHolder holder, int position) {
        TreeNode node = visibleNodes.get(position);
        // The selected row is found by comparing identity with the TreeView's selected node.
        factory.bindNodeView(holder.itemView, node, node == treeView.getSelectedNode());
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    class NodeHolder extends RecyclerView.ViewHolder {
        NodeHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A holder being removed or not yet laid out has no position, and taps on it
                    // are dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TreeNode node = visibleNodes.get(position);
                    treeView.setSelectedNode(node);
                    if (node.hasChild()) {
                        treeView.toggleNode(node);
                        // Collapsing hides the whole subtree, since addVisible does not walk into
                        // it, but descendants keep their own expanded flags for the next expand.
                        visibleNodes = treeView.getVisibleNodes();
                    }
                    // Refreshes everything, even after a leaf tap, so the previously selected row
                    // loses its highlight.
                    notifyDataSetChanged();
                    if (callBack != null) {
                        // The node is reported after the list has updated, whether it is a leaf or
                        // a group.
                        callBack.onChannelClick(node);
                    }
                }
            });
        }
    }
}
