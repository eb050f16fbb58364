/*
 * Shows participants in an easyrecyclerview list. Each row holder finds its name and image views
 * once, then fills them whenever a MeetJoinUserInfo is bound.
 */
package com.example.module_meeting.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_meeting.R;
import com.example.module_meeting.bean.MeetJoinUserInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One row per participant of a sign status list: head image and name.
 */
public class MeetingSignListAdapter extends RecyclerArrayAdapter<MeetJoinUserInfo> {

    public MeetingSignListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so all rows share one layout.
        return new SignUserHolder(parent);
    }

    private class SignUserHolder extends BaseViewHolder<MeetJoinUserInfo> {
        TextView userName;
        ImageView userImg;

        public SignUserHolder(ViewGroup parent) {
            super(parent, R.layout.item_join_user);
            // $ looks the view up inside this row's inflated item layout.
            userName = (TextView) $(R.id.join_user_name);
            userImg = (ImageView) $(R.id.join_user_img);
        }

        @Override
        public void setData(MeetJoinUserInfo data) {
            super.setData(data);
            userName.setText(data.getUserName());
            // Every row shows the same bundled head portrait, set as a background; no per-user
            // image is loaded.
            userImg.setBackgroundResource(R.mipmap.hq_head_portrait);
        }
    }
}
