/*
 * Lists messages, each with a title, date, type badge and unread marker. setData picks the badge
 * text and color from the message type, then turns read messages grey. It also installs a click
 * handler that opens either a web page built from the message id or the article detail screen.
 */
package com.example.module_news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_news.R;
import com.example.module_news.activity.NewsDetailActivity;
import com.example.module_news.bean.MessageBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * One view type only; every row uses message_item.
 */
public class MessageListAdapter extends RecyclerArrayAdapter<MessageBean> {

    public MessageListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    Context mContext;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageListAdapter.MessageListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class MessageListHolder extends BaseViewHolder<MessageBean> {
        TextView messageTitleTv = $(R.id.message_title_tv);
        TextView messageDateTv = $(R.id.message_date_tv);
        TextView message_type = $(R.id.message_type);
        ImageView new_msg = $(R.id.new_msg);
        LinearLayout message_view = $(R.id.message_view);

        public MessageListHolder(ViewGroup parent) {
            super(parent, R.layout.message_item);
        }

        @Override
        public void setData(MessageBean data) {
            super.setData(data);
            messageTitleTv.setText(data.getTitle());
            messageDateTv.setText(data.getCreatedate());
            // "PaymentItem" and "Meet" get their own label with a yellow or red background. Any
            // other type, including unknown ones, falls back to the system-notice label on blue.
            if(data.getMessType().equals("PaymentItem")){
                message_type.setText("党费缴纳");
                message_type.setBackgroundResource(R.drawable.yellowgradient);
            }else if(data.getMessType().equals("Meet")){
                message_type.setText("三会一课");
                message_type.setBackgroundResource(R.drawable.redgradient);
            }else{
                message_type.setText("系统通知");
                message_type.setBackgroundResource(R.drawable.bluegradient);
            }
            // Must run after the type branch. For a read message it replaces the badge color with
            // grey, so the label stays but the type color is lost. Unread messages show the
            // new-message marker on the shape_write background.
            if(data.isReadFlag()){
                new_msg.setVisibility(View.GONE);
                message_view.setBackgroundResource(R.drawable.shape_grey);
                message_type.setBackgroundResource(R.drawable.greygradient);
            }else{
                new_msg.setVisibility(View.VISIBLE);
                message_view.setBackgroundResource(R.drawable.shape_write);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A "Notice" message opens the notice page when its own type is also "Notice",
                    // and otherwise the article; every other message type opens the notice page.
                    if(data.getMessType().equals("Notice")){
                        //判断注意还是文章
                        if(data.getType().equals("Notice")){
                            // The page address is a fixed endpoint with the message id appended as
                            // the id query parameter. WebActivity receives it under "URL",
                            // together with "Title".
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("URL", "https://www.news-portal.example/api/mobile/GetNoticeInfoContent?id="+data.getId());
                            intent.putExtra("Title", data.getTitle());
                            mContext.startActivity(intent);
                        }else{
                            // The id is turned into a String before it is passed as "detailId".
                            // Only the title goes with it, with no category, image or content
                            // extras.
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("detailId", "" + data.getId());
                            intent.putExtra("title", data.getTitle());
                            mContext.startActivity(intent);
                        }
                    }else{
                        // Same target and extras as the notice branch above.
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("URL", "https://www.news-portal.example/api/mobile/GetNoticeInfoContent?id="+data.getId());
                        intent.putExtra("Title", data.getTitle());
                        mContext.startActivity(intent);
                    }
                }
            });

        }
    }
}
