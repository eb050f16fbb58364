/*
 * Adapts the meeting detail's named-participant list to a RecyclerView. It keeps the list it was
 * given, inflates the shared join-user item layout for each row, and binds a name plus a fixed
 * head image by position.
 */
package com.example.module_meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module_meeting.R;
import com.example.module_meeting.bean.MeetingDetailInfo;

import java.util.List;

/**
 * The meeting detail's row of named participants: a head image and the name of each.
 */
public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonHolder> {
    private Context mContext;
    private List<MeetingDetailInfo.UserNamedListBean> personList;

    public PersonAdapter(Context context, List<MeetingDetailInfo.UserNamedListBean> personList) {
        this.mContext = context;
        // Keeps the caller's list by reference, so the caller's changes appear here once the
        // adapter is notified.
        this.personList = personList;
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_join_user, parent, false);
        return new PersonHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonHolder holder, int position) {
        // The image is the same bundled portrait for everyone; only the name comes from the bean.
        holder.userName.setText(personList.get(position).getUserName());
        holder.userImg.setBackgroundResource(R.mipmap.hq_head_portrait);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called while the list is
        // missing.
        return personList == null ? 0 : personList.size();
    }

    class PersonHolder extends RecyclerView.ViewHolder {
        TextView userName;
        ImageView userImg;

        /**
         * Looks up the two views once per holder so that binding does no further searching.
         */
        PersonHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.join_user_name);
            userImg = (ImageView) itemView.findViewById(R.id.join_user_img);
        }
    }
}
