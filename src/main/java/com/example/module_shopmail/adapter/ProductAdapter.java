/*
 * Binds products into a two-column grid. Each cell sizes its image to half the screen width at a
 * 4:3 ratio, shows the name, the credit in red with the exchanged count, and loads the picture
 * from the host plus the product's relative path. A cell tap opens the product's web detail page,
 * and the exchange button routes to the confirm-order screen with the product's fields.
 * onAttachedToRecyclerView supplies the span lookup a two-column GridLayoutManager needs.
 */
package com.example.module_shopmail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.activity.H5blendActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.DensityUtil;
import com.example.module_shopmail.R;
import com.example.module_shopmail.data.ProductBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ProductAdapter extends RecyclerArrayAdapter<ProductBean> {

    private Context mContext;

    public ProductAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every view type.
        return new ProductListHolder(parent);
    }

    private class ProductListHolder extends BaseViewHolder<ProductBean> {
        ImageView productItemPicIv;
        TextView productItemNameIv;
        TextView productItemScoreCountIv;
        TextView exangeBtn;

        public ProductListHolder(ViewGroup parent) {
            super(parent, R.layout.layout_product_item);
            productItemPicIv = $(R.id.productItemPicIv);
            productItemNameIv = $(R.id.productItemNameIv);
            productItemScoreCountIv = $(R.id.productItemScoreCountIv);
            exangeBtn = $(R.id.exangeBtn);
        }

        @Override
        public void setData(final ProductBean data) {
            super.setData(data);

            // The image is half of the screen width minus the margin, and three quarters as tall.
            // For example, on a 1080-pixel screen where the margin converts to 30 pixels,
            // commonSize is 1050, itemWidth is 525 and itemHeight is 525 * 3 / 4 = 393 with
            // integer division.
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int commonSize = screenWidth - DensityUtil.dip2px(mContext, 10.0F);
            int itemWidth = commonSize / 2;
            int itemHeight = itemWidth * 3 / 4;

            // Edits the inflated view's existing layout params and sets them back so the new size
            // takes effect.
            ViewGroup.LayoutParams params = productItemPicIv.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            productItemPicIv.setLayoutParams(params);

            //商品名称
            productItemNameIv.setText(data.getProductName());

            //积分:
            String formatStr = "<font color=\"#B2000C\">" + data.getCredit() + "积分</font> | 已兑" + data.getChangeCount() + "件";
            // fromHtml renders the font tag, so only the credit part is red and the exchanged
            // count keeps the default color.
            productItemScoreCountIv.setText(Html.fromHtml(formatStr));
            //商品图片
            Log.e("==============pic", "https://www.shop.example/" + data.getImg());
            // getImg is a relative path joined to the host; the placeholder shows while loading
            // and the same image shows on failure.
            Glide.with(mContext)
                    .load("https://www.shop.example/" + data.getImg())
                    .error(R.mipmap.not_bg)
                    .placeholder(R.mipmap.not_bg)
                    .into(productItemPicIv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent changeIntent = new Intent(mContext, H5blendActivity.class);
                    // The sign is read from the User singleton at click time, so the page gets the
                    // current sign rather than the one present when the row was bound.
                    changeIntent.putExtra("H5PageUrl", "https://www.shop.example/wechat/#/productDetail?Id=" +
                            data.getId() + "&token=" + User.getInstance().getSign() + "&source=android");
                    mContext.startActivity(changeIntent);
                }
            });
            exangeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the product's id, name, relative image path and credit as a double;
                    // the confirm screen must read these same keys.
                    ARouter.getInstance().build("/module_shopmail/ConfirmOrderActivity").withInt("Id", data.getId())
                            .withString("ProductName", data.getProductName()).withString("Img", data.getImg())
                            .withDouble("Credit", data.getCredit()).navigation();
                }
            });

        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager is left without a span lookup; 2 matches the columns set in
        // ScoreMailActivity.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(obtainGridSpanSizeLookUp(2));
        }
    }
}
