/*
 * Binds photo wall entries into list rows: the adapter creates one PhotoListHolder per row, and
 * setData fills its image, title, author, like state, like count and date from a PhotoListBean.
 * The Context from the constructor is shared by every holder for Glide loading, drawable lookup
 * and starting PhotoDetailActivity. Tapping a row passes its bean to that activity as a
 * Serializable extra.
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
import com.example.module_photowall.activity.PhotoDetailActivity;
import com.example.module_photowall.bean.PhotoListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 宣教照片墙Adapter
 *
 */
public class PhotoListAdapter extends RecyclerArrayAdapter<PhotoListBean> {

    /**
     * Set once in the constructor and used by the holders for Glide, resource lookups and
     * startActivity.
     */
    Context mContext;


    public PhotoListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent,int viewType) {

        return new PhotoListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    private class PhotoListHolder extends BaseViewHolder<PhotoListBean> {
        private ImageView photoIv;
        private TextView photoTitle_Tv;
        private TextView photoAuthor_Tv;
        private TextView photoLike_Tv;
        private TextView photoDateTv;

        /**
         * Looks up the five child views once per inflated row, so setData can rebind a recycled
         * row without searching the layout again.
         */
        public PhotoListHolder(ViewGroup parent) {
            super(parent, R.layout.item_photo_list);
            photoIv = (ImageView) $(R.id.photoIv);
            photoTitle_Tv = (TextView) $(R.id.photoTitle_Tv);
            photoAuthor_Tv = (TextView) $(R.id.photoAuthor_Tv);
            photoLike_Tv = (TextView) $(R.id.photoLike_Tv);
            photoDateTv = (TextView) $(R.id.photoDateTv);


        }

        @Override
        public void setData(final PhotoListBean data) {
            super.setData(data);
            // The bean's path is appended to a fixed base address, and the same drawable is shown
            // while loading and on failure.
            Glide.with(mContext)
                    .load("https://www.server.example/" + data.getPhotoWallUrl())
                    .error(R.mipmap.queshengtu) // 如果加载出错显示的图片
                    .placeholder(R.mipmap.queshengtu) // 加载过程中显示的图片
                    .into(photoIv);
            photoTitle_Tv.setText(data.getName());
            photoAuthor_Tv.setText(data.getUserName());
            // Both branches set the right-hand drawable, so a recycled row never keeps the
            // previous bean's icon.
            if (data.isThumbsUp()) {
                photoLike_Tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.photowall_dianzan_actived), null);
            } else {
                photoLike_Tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.photowall_dianzan), null);
            }
            // Appending "" turns the int into text; setText(int) would treat the number as a
            // string resource id instead.
            photoLike_Tv.setText(data.getThumbsUpCount() + "");
            // Keeps the first 10 characters, the date part of a value shaped like
            // yyyy-MM-ddTHH:mm:ss, then adds a fixed suffix; a shorter CreatedDate throws
            // StringIndexOutOfBoundsException.
            photoDateTv.setText(data.getCreatedDate().substring(0, 10) + "发布");

            // Each bind replaces the listener, so the captured data is always the row's current
            // bean.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                    intent.putExtra("PhotoListBean", data);
                    mContext.startActivity(intent);
                }
            });

        }


    }

}
