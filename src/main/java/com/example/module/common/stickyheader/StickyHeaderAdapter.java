package com.example.module.common.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * 无标题.
     */
    long NO_HEADER = -1L;

    /**
     * 根据指定的position返回该项所属的header id
     * @param position:数据源中的位置
     */
    long getHeaderId(int position);

    /**
     * 创建header viewholder
     * @return header viewholder
     */
    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * 绑定header viewholder.
     * @param holder 绑定数据的viewholder
     * @param position 数据源中的位置
     */
    void onBindHeaderViewHolder(T holder, int position);
}
