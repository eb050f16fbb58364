/*
 * BaseAdapter form of the comment row for an AdapterView: getView inflates item_active_comment,
 * caches its five views in a ViewHoloer tag, and fills avatar, author, content, reply count and
 * creation day from the ActiveComment at that position. Every row, whatever its parentId, opens
 * ActiveCommentActivity with the comment's id as ParentId and its mainId as MainId.
 * changeActiveComment swaps the list and triggers a redraw.
 */
package com.example.module_volunteer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.widget.CircleImageView;
import com.example.module_volunteer.R;
import com.example.module_volunteer.activity.ActiveCommentActivity;
import com.example.module_volunteer.bean.ActiveComment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VolCommentAdapter extends BaseAdapter {
    /**
     * Held by reference and read directly in getCount and getView, so it must not be null.
     */
    List<ActiveComment> activeCommentList;
    private Context mContext;
    protected LayoutInflater mInflater;

    public VolCommentAdapter(Context context,List<ActiveComment> activeCommentList) {
        this.mContext = context;
        this.activeCommentList = activeCommentList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activeCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Replaces the reference, then notifyDataSetChanged makes the AdapterView call getCount and
     * getView again.
     */
    public void changeActiveComment(List<ActiveComment> activeCommentList){
        this.activeCommentList = activeCommentList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer holoer = null;
        if (convertView == null) {
            holoer = new ViewHoloer();
            convertView = mInflater.inflate(R.layout.item_active_comment, null);
            holoer.authorHeadAvtiveIv = (CircleImageView) convertView.findViewById(R.id.authorHeadAvtiveIv);
            holoer.commentAuthorAvtiveTv = (TextView) convertView.findViewById(R.id.commentAuthorAvtiveTv);
            holoer.commentDateAvtiveTv = (TextView) convertView.findViewById(R.id.commentDateAvtiveTv);
            holoer.commentContentTv = (TextView) convertView.findViewById(R.id.commentContentTv);
            holoer.commentCount_Tv = (TextView) convertView.findViewById(R.id.commentCount_Tv);
            convertView.setTag(holoer);
        } else {
            // A reused row brings its holder in the tag, skipping the five view lookups.
            holoer = (VolCommentAdapter.ViewHoloer) convertView.getTag();
        }
        // Final so the click listener below can capture the comment for this position.
        final ActiveComment activeComment = activeCommentList.get(position);
        // Set on every call, so a reused row opens the comment it now shows, not the one it showed
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActiveCommentActivity.class);
                intent.putExtra("ParentId",activeComment.getId());
                intent.putExtra("MainId",activeComment.getMainId());
                mContext.startActivity(intent);
            }
        });
        // Fixed host prefix plus the comment's photo path; the default avatar covers loading and a
        // failed load.
        String url = "https://www.service-host.example/"+activeComment.getPhotoUrl();
        Glide.with(mContext).load(url)
                .error(R.drawable.avatar)
                .placeholder(R.drawable.avatar).into(holoer.authorHeadAvtiveIv);
        holoer.commentAuthorAvtiveTv.setText(activeComment.getUserName());
        holoer.commentContentTv.setText(activeComment.getContent());
        // Shown on every row, whether or not the comment has a parent.
        holoer.commentCount_Tv.setText(activeComment.getReplyCount()+"条");
        // On a parse failure the stack trace is printed and the date view keeps its earlier text,
        // which for a reused row is the previous comment's.
        try {
            holoer.commentDateAvtiveTv.setText(dateToStr(getDateWithDateString(activeComment.getCreateDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * A new formatter per call; input that does not begin with the full "yyyy-MM-dd HH:mm:ss"
     * pattern throws ParseException, caught in getView.
     */
    Date getDateWithDateString(String strDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format.parse(strDate);
        return date;
    }

    /**
     * Keeps only the day part: a value parsed from "yyyy-MM-dd HH:mm:ss" prints as "yyyy-MM-dd".
     */
    public String dateToStr(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }
    /**
     * Per-row cache of the looked-up views, stored as the convertView tag.
     */
    class ViewHoloer {
        CircleImageView authorHeadAvtiveIv;
        TextView commentAuthorAvtiveTv;
        TextView commentDateAvtiveTv;
        TextView commentContentTv;
        TextView commentCount_Tv;
    }
}
