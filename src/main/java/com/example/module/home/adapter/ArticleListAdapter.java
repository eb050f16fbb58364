/*
 * Shows article beans in a recycler list with two row layouts. Beans whose type is exactly
 * RecommendArticle get the larger first-item layout, and all others get the standard news row.
 * getViewType picks the type from the bean at each position, OnCreateViewHolder builds the
 * matching holder, and the holder's setData fills in title, date, view count and image. Tapping
 * either kind of row routes to the news detail screen with the article's id, image, content and
 * title, plus newsType as the category.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.DensityUtil;
import com.example.module.home.R;
import com.example.module.home.data.bean.ArticleInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ArticleListAdapter extends RecyclerArrayAdapter<ArticleInfoBean> {
    /**
     * View-type codes returned by getViewType and checked in OnCreateViewHolder. Any type other
     * than FIRST_ITEM gets the standard holder.
     */
    private final int FIRST_ITEM = 0;
    private final int NORMAL_ITEM = 1;
    /**
     * Sent as categoryId in every detail navigation from both holder types.
     */
    private String newsType;
    Context mContext;

    public ArticleListAdapter(Context context) {
        super(context);

        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_ITEM) {
            return new FirstArticleListHolder(parent);
        } else {
            return new ArticleListHolder(parent);
        }
    }

    @Override
    public int getViewType(int position) {
        // The match is exact and case-sensitive. Several rows can use the first-item layout if
        // several beans carry that type.
        ArticleInfoBean articleInfoBean = getAllData().get(position);
        if (articleInfoBean.getType().equals("RecommendArticle")) {
            return FIRST_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base class, and payloads get no special handling here.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 文章列表适配器
     */
    private class ArticleListHolder extends BaseViewHolder<ArticleInfoBean> {
        /**
         * These $ lookups are field initializers, which Java runs after the super constructor has
         * inflated item_news_list_linear, so the views already exist when they are found.
         */
        private TextView newsTitleTv = $(R.id.newsTitleTv);
        private TextView newsDateTv = $(R.id.newsDateTv);
        private TextView newsClickCountTv = $(R.id.newsClickCountTv);
        private ImageView newsIv = $(R.id.newsIv);
        private RelativeLayout newRat = $(R.id.newRat);
        /**
         * Reads the layout's declared height once per holder, before any bind shrinks it, so that
         * rows with an image can get it back.
         */
        private final int newRatHeight = newRat.getLayoutParams().height;

        public ArticleListHolder(ViewGroup parent) {
            super(parent, R.layout.item_news_list_linear);
        }

        @Override
        public void setData(final ArticleInfoBean bean) {
            super.setData(bean);
            newsTitleTv.setText(bean.getArticleTitle());

            String oldTime = bean.getArticleCreateDate();
            // Keeps only the text before the first space. A value of the form yyyy-MM-dd HH:mm:ss
            // shows as yyyy-MM-dd, and a value with no space is shown whole.
            String[] parts = oldTime.split(" ");
            newsDateTv.setText(parts[0]);
            newsClickCountTv.setText("浏览量: "+bean.getClickCount());

            if (TextUtils.isEmpty(bean.getArticleImg())){
                newsIv.setVisibility(View.GONE);
                // The row is shortened to 60dp when there is no image. The image branch restores
                // the layout's original height, so a recycled row does not keep the short size.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newRat.getLayoutParams();
                params.height= DensityUtil.dip2px(mContext,60);
                newRat.setLayoutParams(params);
            }else{
                newsIv.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newRat.getLayoutParams();
                params.height = newRatHeight;
                newRat.setLayoutParams(params);
            }
            // The same drawable is the placeholder while loading and the fallback if loading
            // fails.
            Glide.with(mContext).load(bean.getArticleImg()).error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img).into(newsIv);

            // The listener is replaced on every bind, so a recycled row always navigates with the
            // bean it currently shows. The numeric id becomes text by concatenation with an empty
            // string.
            itemView.setOnClickListener(v -> {
                ARouter.getInstance().build("/news/NewsDetailActivity")
                        .withCharSequence("detailId", "" + bean.getArticleId())
                        .withCharSequence("categoryId", newsType)
                        .withCharSequence("imgUrl", bean.getArticleImg())
                        .withCharSequence("detailUrl", bean.getArticleContent())
                        .withCharSequence("title", bean.getArticleTitle())
                        .navigation();

            });
        }
    }


    /**
     * Holder for first-item rows. Its image view is never hidden and its height is never changed,
     * unlike the standard row.
     */
    private class FirstArticleListHolder extends BaseViewHolder<ArticleInfoBean> {
        TextView firstNewNameTv = $(R.id.firstNewNameTv);
        ImageView firstNewPicTv = $(R.id.firstNewPicTv);
        TextView firstNewsDateTv = $(R.id.firstNewsDateTv);
        TextView firstNewsClickCountTv = $(R.id.firstNewsClickCountTv);


        public FirstArticleListHolder(ViewGroup parent) {
            super(parent, R.layout.item_first_news_list_linear);
        }

        @Override
        public void setData(final ArticleInfoBean bean) {
            super.setData(bean);
            firstNewNameTv.setText(bean.getArticleTitle());
            Glide.with(mContext).load(bean.getArticleImg()).error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img).into(firstNewPicTv);

            // Same date trimming as the standard row: only the part before the first space is
            // shown.
            String oldTime = bean.getArticleCreateDate();
            String[] parts = oldTime.split(" ");
            firstNewsDateTv.setText(parts[0]);
            firstNewsClickCountTv.setText("浏览量: "+bean.getClickCount());

            // Builds the same navigation extras as the standard row, so both layouts lead to the
            // same detail screen.
            itemView.setOnClickListener(v -> {
                ARouter.getInstance().build("/news/NewsDetailActivity")
                        .withCharSequence("detailId", "" + bean.getArticleId())
                        .withCharSequence("categoryId", newsType)
                        .withCharSequence("imgUrl", bean.getArticleImg())
                        .withCharSequence("detailUrl", bean.getArticleContent())
                        .withCharSequence("title", bean.getArticleTitle())
                        .navigation();

            });
        }
    }

}
