/*
 * Shows article titles in a single-layout recycler list, one item_dqsd_article_list row per bean.
 * Every row opens the same information list screen with a fixed channel code and a fixed title,
 * whichever article it shows.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.data.bean.ArticleInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class DqsdArticleListAdapter extends RecyclerArrayAdapter<ArticleInfoBean> {
    Context mContext;

    public DqsdArticleListAdapter(Context context) {
        super(context);

        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one holder type, so viewType is not consulted.
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 党情速递列表
     */
    private class InterviewListHolder extends BaseViewHolder<ArticleInfoBean> {
        TextView articleTitleTv= $(R.id.articleTitleTv);


        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_dqsd_article_list);
        }

        @Override
        public void setData(final ArticleInfoBean data) {
            super.setData(data);

            articleTitleTv.setText(data.getArticleTitle());

            // The bound bean is not used by the navigation, so all rows lead to the same
            // destination with the same extras.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转党情速递资讯列表
                    ARouter.getInstance().build("/article/InformationActivity")
                            .withCharSequence("mCurrentChannelCode", "1133")
                            .withCharSequence("info_title", "党情速递")
                            .navigation();
                }
            });
        }
    }
}
