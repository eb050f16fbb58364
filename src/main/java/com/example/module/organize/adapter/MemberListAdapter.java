/*
 * Shows party members in a recycler list, one row per PartyMemberBean, and opens the member
 * archive screen when a row is tapped. The adapter only creates holders. Each MemberListHolder
 * looks up its five text views and fills them in setData, then sets a click listener that sends
 * the member's id to MemberArchiveActivity through the Context given to the constructor.
 */
package com.example.module.organize.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.organize.R;
import com.example.module.organize.activity.MemberArchiveActivity;
import com.example.module.organize.bean.PartyMemberBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MemberListAdapter extends RecyclerArrayAdapter<PartyMemberBean> {

    /**
     * Held so that the row click listener can build and start the Intent.
     */
    Context mContext;

    public MemberListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so the list has a single row layout.
        return new MemberListHolder(parent);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class MemberListHolder extends BaseViewHolder<PartyMemberBean> {

        private TextView member_nameTv;
        private TextView member_sexTv;
        private TextView member_dutyTv;
        private TextView member_orgTv;
        private TextView member_join_timeTv;

        public MemberListHolder(ViewGroup parent) {
            super(parent, R.layout.item_member_list);
        }

        @Override
        public void setData(final PartyMemberBean data) {
            super.setData(data);

            // Views are looked up again on every bind rather than once in the constructor, and the
            // fields keep them only for the rest of this call.
            member_nameTv = $(R.id.member_nameTv);
            member_sexTv = $(R.id.member_sexTv);
            member_dutyTv = $(R.id.member_dutyTv);
            member_orgTv = $(R.id.member_orgTv);
            member_join_timeTv = $(R.id.member_join_timeTv);

            // Each line is a fixed label prefix plus the raw value; string concatenation turns a
            // null value into the text "null".
            member_nameTv.setText("姓名：" + data.getUserName());
            member_sexTv.setText("性别：" + data.getSex());
            member_dutyTv.setText("职务：" + data.getUserZW());
            member_orgTv.setText("所属支部：" + data.getGroupName());

            // The join date keeps only its first 10 characters, so the value must be at least that
            // long; a 19-character timestamp loses everything after position 10. A null date shows
            // the label alone.
            if (data.getJoinPartyDate() != null) {
                member_join_timeTv.setText("入党时间：" + data.getJoinPartyDate().substring(0, 10));
            } else {
                member_join_timeTv.setText("入党时间：");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, MemberArchiveActivity.class);
                    // The id is turned into a String, so the archive screen has to read the
                    // "UserId" extra as a String, not an int.
                    intent.putExtra("UserId", "" + data.getUserId());
                    mContext.startActivity(intent);

                }
            });
        }
    }
}
