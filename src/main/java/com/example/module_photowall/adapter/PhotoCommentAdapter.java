/*
 * Renders photo comments with avatar, author, date and text. Top-level comments, those with parent
 * id 0, show their reply count. Tapping one opens PhotoCommentActivity with its id as ParentId and
 * its MainId. Replies hide the count and ignore taps.
 */
package com.example.module_photowall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_photowall.R;
import com.example.module_photowall.activity.PhotoCommentActivity;
import com.example.module_photowall.bean.PhotoCommentBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class PhotoCommentAdapter extends RecyclerArrayAdapter<PhotoCommentBean> {

    Context mContext;

    public PhotoCommentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class PhotoListHolder extends BaseViewHolder<PhotoCommentBean> {

        private ImageView authorHeadIv;
        private TextView commentAuthorTv;
        private TextView commentDateTv;
        private TextView commentContentTv;
        private TextView commentCount_Tv;

        public PhotoListHolder(ViewGroup parent) {
            // The base holder inflates the item layout into the parent; $ looks views up inside
            // it.
            super(parent, R.layout.item_photo_comment);
            authorHeadIv = $(R.id.authorHeadIv);
            commentAuthorTv = $(R.id.commentAuthorTv);
            commentDateTv = $(R.id.commentDateTv);
            commentContentTv = $(R.id.commentContentTv);
            commentCount_Tv = $(R.id.commentCount_Tv);
        }

        @Override
        public void setData(final PhotoCommentBean data) {
            super.setData(data);
            Glide.with(mContext)
                    .load("https://www.photowall.example/" + data.getPhotoUrl())
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar)
                    .into(authorHeadIv);
            commentAuthorTv.setText(data.getUserName());
            // Keeps the first ten characters of the date string, which must therefore be at least
            // ten long or this throws.
            commentDateTv.setText(data.getCreateDate().substring(0, 10));
            commentContentTv.setText(data.getContent());
            // Set on every bind, because a recycled holder may still show or hide the count from a
            // previous comment.
            if (data.getParentId() == 0) {
                commentCount_Tv.setVisibility(View.VISIBLE);
                // For example, 5 replies shows as "5条".
                commentCount_Tv.setText(data.getReplyCount() + "条");
            } else {
                commentCount_Tv.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replies still get a listener, but it does nothing for them.
                    if (data.getParentId() == 0) {
                        Intent intent = new Intent(mContext, PhotoCommentActivity.class);
                        intent.putExtra("ParentId", data.getId());
                        intent.putExtra("MainId", data.getMainId());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
