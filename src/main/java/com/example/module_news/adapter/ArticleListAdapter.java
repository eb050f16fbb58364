/*
 * Lists articles with two row layouts. Items whose type is "RecommendArticle" get the large
 * layout, and all others get the regular row. getViewType maps each item to FIRST_ITEM or
 * NORMAL_ITEM, and OnCreateViewHolder builds the matching holder. Both holders fill in the title,
 * date and click count and load the image with Glide. On a tap they open NewsDetailActivity with
 * the article fields and the newsType given to the constructor.
 */
package com.example.module_news.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.DensityUtil;
import com.example.module_news.R;
import com.example.module_news.activity.NewsDetailActivity;
import com.example.module_news.bean.GetArticleInfoListbean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ArticleListAdapter extends RecyclerArrayAdapter<GetArticleInfoListbean> {

    /**
     * View type codes that getViewType returns and OnCreateViewHolder tests. The two methods must
     * keep using the same values.
     */
    private final int FIRST_ITEM = 0;
    private final int NORMAL_ITEM = 1;

    /**
     * newsType is not shown in any row. It is only forwarded as the "categoryId" extra when an
     * article is opened.
     */
    public  ArticleListAdapter(Context context,String newsType){
        super(context);
        this.newsType = newsType;
        this.mContext = context;
    }
    private String newsType;
    Context mContext;
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == FIRST_ITEM){
            return new ArticleListAdapter.FirstArticleListHolder(parent);
        }else{
            return new ArticleListAdapter.ArticleListHolder(parent);
        }
    }

    @Override
    public int getViewType(int position) {
        // The layout is chosen per item, not per position, so a recommended article anywhere in
        // the list gets the large layout. Positions index getAllData directly.
        if (getAllData().get(position).getType().equals("RecommendArticle")){
            return FIRST_ITEM;
        }else{
            return NORMAL_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class ArticleListHolder extends BaseViewHolder<GetArticleInfoListbean> {
        private TextView newsTitleTv = $(R.id.newsTitleTv);
        private TextView newsDateTv = $(R.id.newsDateTv);
        private TextView newsClickCountTv = $(R.id.newsClickCountTv);
        private ImageView newsIv = $(R.id.newsIv);
        private RelativeLayout newRat = $(R.id.newRat);
        /**
         * Read once, when the holder is built. Java runs field initializers after the superclass
         * constructor has inflated the layout, which is why $() can already find the view. The
         * field keeps the XML height, so an image row can get it back after the holder was shrunk
         * for an item without an image.
         */
        private final int newRatHeight = newRat.getLayoutParams().height;

        public ArticleListHolder(ViewGroup parent) {
            super(parent, R.layout.item_news_list_linear);
        }

        @Override
        public void setData(GetArticleInfoListbean data) {
            super.setData(data);
            newsTitleTv.setText(data.getArticleTitle());
            // Only the text before the first space is shown: "A B" becomes "A". A value without
            // spaces is shown whole.
            String[] split = data.getArticleCreateDate().split(" ");
            newsDateTv.setText(split[0]);
            newsClickCountTv.setText("浏览量: "+data.getClickCount());

            // Without an image the row is fixed to 60 dp high. A row with an image gets back the
            // height it had when the layout was inflated.
            if (TextUtils.isEmpty(data.getArticleImg())){
                newsIv.setVisibility(View.GONE);
                // The cast requires newRat's parent in this layout to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)newRat.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(mContext,60);
                newRat.setLayoutParams(layoutParams);
            }else{
                newsIv.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)newRat.getLayoutParams();
                layoutParams.height = newRatHeight;
                newRat.setLayoutParams(layoutParams);
            }

            // Runs whether or not the item has an image. For an item without one, newsIv stays
            // GONE whatever Glide puts into it.
            Glide.with(mContext).load(data.getArticleImg())
                    .error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(newsIv);
            // The listener is replaced on every bind, so a recycled row always opens the article
            // it shows at that moment. The "detailUrl" extra carries the article content field,
            // not a separate URL.
            itemView.setOnClickListener(v -> {
                Intent intent1 = new Intent(ArticleListAdapter.this.mContext, NewsDetailActivity.class);
                intent1.putExtra("detailId",data.getArticleId());
                intent1.putExtra("categoryId",newsType);
                intent1.putExtra("imgUrl",data.getArticleImg());
                intent1.putExtra("detailUrl",data.getArticleContent());
                intent1.putExtra("title",data.getArticleTitle());
                ArticleListAdapter.this.mContext.startActivity(intent1);

            });
        }
    }

    /**
     * Holder for a recommended article: a large image, title, date and count. Unlike the regular
     * row, it does not adjust its height.
     */
    private class FirstArticleListHolder extends BaseViewHolder<GetArticleInfoListbean> {
        TextView firstNewNameTv = $(R.id.firstNewNameTv);
        ImageView firstNewPicTv =$(R.id.firstNewPicTv);
        TextView firstNewsDateTv =$(R.id.firstNewsDateTv);
        TextView firstNewsClickCountTv =$(R.id.firstNewsClickCountTv);


        public FirstArticleListHolder(ViewGroup parent) {
            super(parent, R.layout.item_first_news_list_linear);
        }

        @Override
        public void setData(GetArticleInfoListbean data) {
            super.setData(data);
            firstNewNameTv.setText(data.getArticleTitle());
            // Placeholder and error use the same resource, so a failed image looks the same as one
            // that is still loading.
            Glide.with(mContext).load(data.getArticleImg())
                    .error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(firstNewPicTv);

            // Same date trimming as the regular row.
            String[] split = data.getArticleCreateDate().split(" ");
            firstNewsDateTv.setText(split[0]);
            firstNewsClickCountTv.setText("浏览量: "+data.getClickCount());

            // Sends the same extras as the regular row, so NewsDetailActivity gets identical input
            // from either layout.
            itemView.setOnClickListener(v -> {
                 Intent intent1 = new Intent(ArticleListAdapter.this.mContext, NewsDetailActivity.class);
                 intent1.putExtra("detailId",data.getArticleId());
                 intent1.putExtra("categoryId",newsType);
                 intent1.putExtra("imgUrl",data.getArticleImg());
                 intent1.putExtra("detailUrl",data.getArticleContent());
                 intent1.putExtra("title",data.getArticleTitle());
                 ArticleListAdapter.this.mContext.startActivity(intent1);

            });

        }
    }
}
