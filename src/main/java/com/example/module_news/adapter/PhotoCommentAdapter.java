/*
 * Shows photo comments, with one layout for every row. Each bind loads the avatar from a fixed
 * site root plus the comment's photo path and trims the date to the text before its first space.
 * Top-level comments (parentId 0) show their reply count and open NewsCommentsListActivity when
 * tapped. Replies hide the count and ignore taps.
 */
package com.example.module_news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_news.R;
import com.example.module_news.activity.NewsCommentsListActivity;
import com.example.module_news.bean.PhotoCommentBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class PhotoCommentAdapter extends RecyclerArrayAdapter<PhotoCommentBean> {

    public  PhotoCommentAdapter(Context context){
        super(context);
        this.mContext = context;
    }

    Context mContext;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class PhotoListHolder extends BaseViewHolder<PhotoCommentBean> {
        private ImageView authorHeadIv = $(R.id.authorHeadIv);
        private TextView commentAuthorTv = $(R.id.commentAuthorTv), commentDateTv = $(R.id.commentDateTv), commentContentTv = $(R.id.commentContentTv), commentCount_Tv = $(R.id.commentCount_Tv);


        public PhotoListHolder(ViewGroup parent) {
            super(parent, R.layout.item_photo_comment);
        }

        @Override
        public void setData(PhotoCommentBean data) {
            // Placeholder and error share the default avatar, so a missing photo path looks the
            // same as a load still in progress.
            super.setData(data);

            // 配置图片加载
            Glide.with(mContext)
                    .load("https://www.news-portal.example/"+data.getPhotoUrl())
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar)
                    .into(authorHeadIv);

            commentAuthorTv.setText(data.getUserName());

            // "A B" becomes "A", and a date without spaces is shown whole.
            String[] split = data.getCreateDate().split(" ");
            commentDateTv.setText(split[0]+"");

            commentContentTv.setText(data.getContent());

            // Replies use GONE, so the count label takes no space in their rows.
            if (data.getParentId() == 0){
                commentCount_Tv.setVisibility(View.VISIBLE);
                commentCount_Tv.setText(data.getReplyCount()+"条");
            }else{
                commentCount_Tv.setVisibility(View.GONE);
            }

            // Reads the item from this bind, so a recycled row opens the comment it shows at that
            // moment. It uses the same "ParentId" and "MainId" keys as NewsCommentsListAdapter.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getParentId() == 0){
                        Intent intent = new Intent(mContext, NewsCommentsListActivity.class);
                        intent.putExtra("ParentId",data.getId());
                        intent.putExtra("MainId",data.getMainId());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
