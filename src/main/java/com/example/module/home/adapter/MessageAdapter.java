/*
 * Shows message rows followed by a single load-more footer in a RecyclerView. getItemCount reports
 * the data size plus one and getItemViewType marks the last position as the footer, so positions 0
 * to size-1 map straight onto mDatas. Item rows show the title, a video icon chosen by message
 * type and the creation date rewritten as yyyy.MM.dd. The footer shows a prompt or hides according
 * to mLoadMoreStatus, which changeMoreStatus sets. AddHeaderItem replaces the whole list,
 * AddFooterItem appends a page, and both redraw every row.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module.home.R;
import com.example.module.home.data.bean.MessageContentBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER= 1;

    /**
     * These are the values changeMoreStatus expects; onBindViewHolder switches on them to set the
     * footer text or hide the footer.
     */
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int NO_LOAD_MORE=2;
    /**
     * 0 is PULLUP_LOAD_MORE, so the footer shows its pull-up prompt before any status change.
     */
    private int mLoadMoreStatus=0;//上拉加载更多状态 默认为0
    List<MessageContentBean> mDatas = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    public MessageAdapter(Context context, List<MessageContentBean> mDatas) {
        this.context = context;
        // Adopts the caller's list in place of the empty default; AddHeaderItem and AddFooterItem
        // then change that same list, so the caller sees their edits.
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Throws ParseException for text that does not begin with the yyyy-MM-dd HH:mm:ss pattern;
     * onBindViewHolder catches it and leaves the date view's text unchanged.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormatter.parse(dateString);
        return date;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: TYPE_ITEM inflates a message row and TYPE_FOOTER
        // the load-more footer.
        if (viewType == TYPE_ITEM) {
            // Passing parent with false gives the row the RecyclerView's layout params without
            // attaching it, since the RecyclerView attaches rows itself.
            View view = inflater.inflate(R.layout.message_adapter, parent ,false);
            return new ItemViewHolder(view);
        }
        //底部FootView
        else if(viewType == TYPE_FOOTER){
            View view = inflater.inflate(R.layout.load_more_footview_layout, parent ,false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class rather than position, so the footer branch never reads
        // mDatas, which has no entry at the footer's position.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder rvholder = (ItemViewHolder) holder;
            final MessageContentBean messageContentBean=mDatas.get(position);
            rvholder.message_title.setText(messageContentBean.getTitle());
            // Only these two types change the icon; for any other type the icon keeps whatever
            // visibility the recycled view or the layout had.
            if ("Course".equals(messageContentBean.getType())){
                rvholder.message_vodie.setVisibility(View.VISIBLE);
            }else if ("Notice".equals(messageContentBean.getType())){
                rvholder.message_vodie.setVisibility(View.GONE);
            }
            SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy.MM.dd");
            try {
                // Example: "2019-03-05 14:20:00" is parsed here and shown as "2019.03.05".
                Date date=getDateWithDateString(messageContentBean.getCreatedate());
                rvholder.message_date.setText(simpleDateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            rvholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!messageContentBean.getType().equals("Notice")){
                        messageContentBean.getType().equals("Course");
                    }
                }
            });
        }else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footHolder = (FooterViewHolder)holder;
            // A status other than the three constants matches no case and leaves the footer as it
            // was.
            switch (mLoadMoreStatus){
                case PULLUP_LOAD_MORE:
                    footHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 messages getItemCount is 4, so positions 0 to 2 are items and 3 is the
        // footer; with no messages the only position, 0, is the footer.
        if(position+1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    /**
     * Clears before inserting, so mDatas ends up holding exactly items in their order; inserting
     * at index 0 of the emptied list is the same as appending.
     */
    public void AddHeaderItem(List<MessageContentBean> items) {
        mDatas.clear();
        mDatas.addAll(0,items);
        notifyDataSetChanged();
    }
    /**
     * Appends after the existing entries without checking for duplicates.
     */
    public void AddFooterItem(List<MessageContentBean> items) {
        mDatas.addAll(mDatas.size(), items);
        notifyDataSetChanged();
    }
    /**
     * notifyDataSetChanged rebinds every row, including the footer whose text depends on this
     * status.
     */
    public void changeMoreStatus(int status){
        mLoadMoreStatus=status;
        notifyDataSetChanged();
    }

    //内部类
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView message_title,message_date;
        ImageView message_vodie;
        /**
         * Refers to the same view as the inherited itemView; it is set in the constructor before
         * the lookups below.
         */
        View itemView;
        public ItemViewHolder(View v) {
            super(v);
            itemView=v;
            message_title = (TextView) itemView.findViewById(R.id.message_title);
            message_date = (TextView) itemView.findViewById(R.id.message_date);
            message_vodie = (ImageView) itemView.findViewById(R.id.message_video);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;
        public FooterViewHolder(View view) {
            super(view);
            mTvLoadText=(TextView) view.findViewById(R.id.tvLoadText);
            mPbLoad=(ProgressBar) view.findViewById(R.id.pbLoad);
            mLoadLayout=(LinearLayout) view.findViewById(R.id.loadLayout);
        }

    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row, which is present even when mDatas is empty.
        return mDatas.size()+1;
    }


}
