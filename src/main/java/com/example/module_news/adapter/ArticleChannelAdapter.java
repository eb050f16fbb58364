/*
 * Shows the article channels as rows in which one channel is highlighted. The index in
 * selectedItem decides which holder shows the marker view and the larger text. setBg or a tap
 * changes that index and redraws every row. Each row's width is a fraction of the display width,
 * chosen from the channel count. A tap on a channel with a nonzero id reports its id and position
 * to the callback.
 */
package com.example.module_news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_news.R;
import com.example.module_news.bean.GetArticleChannelInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ArticleChannelAdapter extends RecyclerArrayAdapter<GetArticleChannelInfo> {

    /**
     * Data index of the highlighted channel, so the first channel starts selected. Only one index
     * is stored, so at most one row is highlighted after each redraw.
     */
    public int selectedItem =0;
    /**
     * Only its size is read here, to pick the row width. The rows themselves are bound from the
     * adapter's own data.
     */
    List<GetArticleChannelInfo> getArticleChannelInfos;
    ArticleChannelAdapter.ArticleChannelInterface callback;

    public  ArticleChannelAdapter(Context context,ArticleChannelAdapter.ArticleChannelInterface callback,List<GetArticleChannelInfo> getArticleChannelInfos){
        super(context);
        this.mContext = context;
        this.callback = callback;
        this.getArticleChannelInfos = getArticleChannelInfos;
    }

    Context mContext;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleChannelAdapter.CourseListHolder(parent);
    }

    /**
     * Moves the highlight from outside the adapter without calling the callback.
     */
    public void setBg(int position){
        selectedItem = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolder extends BaseViewHolder<GetArticleChannelInfo> {
        private TextView articleChannelTv = $(R.id.articleChannelTv);
        private TextView tabNewNameView = $(R.id.tabNewNameView);
        private LinearLayout itemLat = $(R.id.itemLat);

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_article_channel);
        }

        @Override
        public void setData(GetArticleChannelInfo data) {
            super.setData(data);

            // The selected row shows the marker and 17 sp text. Other rows hide the marker with
            // INVISIBLE, so it keeps its layout space, and use 14 sp text.
            if (getDataPosition() == selectedItem) {
                tabNewNameView.setVisibility(View.VISIBLE);
                articleChannelTv.setTextSize(17);
            } else {
                tabNewNameView.setVisibility(View.INVISIBLE);
                articleChannelTv.setTextSize(14);
            }
            articleChannelTv.setText(data.getName());

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)itemLat.getLayoutParams();

            // On a 1080 px wide display, 8 channels give rows 216 px wide and 3 channels give rows
            // 270 px wide. With exactly five channels neither branch runs, and the width from the
            // inflated layout stays.
            if (getArticleChannelInfos.size()>5){
                layoutParams.width = width /5;
            }
            if (getArticleChannelInfos.size()<5){
                layoutParams.width = width /4;
            }

            itemLat.setLayoutParams(layoutParams);

            // A tap redraws all rows with the new selection before notifying. The callback gets
            // getLayoutPosition, not the data position that is stored in selectedItem.
            itemView.setOnClickListener(v -> {
                selectedItem = getDataPosition();
                notifyDataSetChanged();
                if (!(data.getId() == 0)) {
                    callback.ArticleChannelSelected(data.getId(),getLayoutPosition());
                }
            });
        }
    }

    /**
     * The host implements this to react to a channel tap. It is called only for channels whose id
     * is not 0.
     */
    public interface ArticleChannelInterface {

        /**
         * 文章频道点击监听事件
         *
         * @param id 点击的频道id
         * @param position 点击的位置
         */
        void ArticleChannelSelected(int id,int position);
    }


}
