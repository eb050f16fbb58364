/*
 * Shows each online Q&A entry as a one-line row holding its title, using RecyclerArrayAdapter for
 * the list and a holder built on android.R.layout.simple_list_item_1.
 */
package com.example.module_onlinereply.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_onlinereply.bean.OnlineListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 在线问答列表Adapter: one title a row.
 */
public class OnlineListAdapter extends RecyclerArrayAdapter<OnlineListBean> {

    public OnlineListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnlineListHolder(parent);
    }

    private class OnlineListHolder extends BaseViewHolder<OnlineListBean> {

        public OnlineListHolder(ViewGroup parent) {
            super(parent, android.R.layout.simple_list_item_1);
        }

        @Override
        public void setData(OnlineListBean data) {
            // The text view is looked up on each bind instead of being cached; the title is the
            // only field shown.
            super.setData(data);
            ((TextView) $(android.R.id.text1)).setText(data.getTitle());
        }
    }
}
