/*
 * Shows activity comments in an easy-recyclerview list, each row with avatar, author, creation
 * day, text and, for top-level comments, a reply count. A comment with parentId 0 counts as
 * top-level: its row shows the count and opens ActiveCommentActivity with its id as ParentId and
 * its mainId as MainId, while replies hide the count and ignore taps. Avatars are loaded with
 * Glide from a fixed host prefix plus the comment's photo path.
 */
package com.example.module_volunteer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_volunteer.R;
import com.example.module_volunteer.activity.ActiveCommentActivity;
import com.example.module_volunteer.bean.ActiveComment;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActiveCommentAdapter extends RecyclerArrayAdapter<ActiveComment> {
    /**
     * Used for Glide loads and to start the comment-thread activity.
     */
    Context mContext;

    public ActiveCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The date helpers here belong to the holder and print "yyyy-MM-dd" with dashes, not the
     * dotted form of the activity list.
     */
    private class PhotoListHolder extends BaseViewHolder<ActiveComment> {
        private ImageView authorHeadIv;
        private TextView  commentAuthorTv;
        private TextView commentDateTv;
        private TextView commentContentTv;
        private TextView commentCount_Tv;

        public PhotoListHolder(ViewGroup parent) {
            super(parent, R.layout.item_active_comment);
            authorHeadIv = $(R.id.authorHeadAvtiveIv);
            commentAuthorTv = $(R.id.commentAuthorAvtiveTv);
            commentDateTv = $(R.id.commentDateAvtiveTv);
            commentContentTv = $(R.id.commentContentTv);
            commentCount_Tv = $(R.id.commentCount_Tv);
        }

        Date getDateWithDateString(String strDate) throws ParseException {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(strDate);
            return date;
        }

        public String dateToStr(Date date) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            return formatter.format(date);
        }

        @Override
        public void setData(final ActiveComment data) {
            super.setData(data);
            // The photo path is appended unchanged after the fixed host prefix; the default avatar
            // shows while loading and stays if the load fails.
            String url = "https://www.service-host.example/"+data.getPhotoUrl();
            Glide.with(mContext).load(url)
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar).into(authorHeadIv);
            commentAuthorTv.setText(data.getUserName());
            // On a parse failure the stack trace is printed and the date view keeps its previous
            // text.
            try {
                commentDateTv.setText(dateToStr(getDateWithDateString(data.getCreateDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            commentContentTv.setText(data.getContent());
            // parentId 0 marks a top-level comment; VISIBLE is set explicitly because a recycled
            // row may have been made GONE while showing a reply.
            if (data.getParentId()==0){
                commentCount_Tv.setVisibility(View.VISIBLE);
                commentCount_Tv.setText(data.getReplyCount()+ "条");
            }else {
                commentCount_Tv.setVisibility(View.GONE);
            }
            // The listener is installed on every row, but only top-level comments act on a tap; on
            // a reply the tap is taken and does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getParentId()==0) {
                        Intent intent = new Intent(mContext, ActiveCommentActivity.class);
                        intent.putExtra("ParentId", data.getId());
                        intent.putExtra("MainId", data.getMainId());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
