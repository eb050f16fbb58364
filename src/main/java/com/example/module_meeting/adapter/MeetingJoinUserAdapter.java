/*
 * Lists meeting participants with one row layout for every item; each row shows the user's name
 * beside a fixed default portrait.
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

import java.util.List;

public class MeetingJoinUserAdapter extends RecyclerArrayAdapter<MeetJoinUserInfo> {

    Context mContext;

    public MeetingJoinUserAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one holder type, so viewType is ignored.
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<MeetJoinUserInfo> {

        TextView user_name;

        ImageView user_img;

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_join_user);
            user_name = (TextView) $(R.id.join_user_name);
            user_img = (ImageView) $(R.id.join_user_img);
        }

        @Override
        public void setData(MeetJoinUserInfo data) {
            super.setData(data);
            user_name.setText(data.getUserName());
            // Every row gets the same portrait image as its background; no per-user picture is
            // loaded here.
            user_img.setBackgroundResource(R.mipmap.hq_head_portrait);
        }


    }


}
