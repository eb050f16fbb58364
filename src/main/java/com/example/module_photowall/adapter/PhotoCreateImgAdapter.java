/*
 * Backs a grid of attachment images for a new photo entry. Each Enclosure either marks the
 * add-image button, when getIsAddBtn is 1, or points to an uploaded file whose URL is built from a
 * fixed base. notifyList swaps in a new list and redraws. Views are recycled through a ViewHolder
 * stored in each view's tag.
 */
package com.example.module_photowall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.module_photowall.R;
import com.example.module.common.bean.Enclosure;

import java.util.ArrayList;
import java.util.List;

public class PhotoCreateImgAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is used as given, without a copy; it may be null.
     */
    private List<Enclosure> mHomeEntranceList;

    public PhotoCreateImgAdapter(Context context, List<Enclosure> mHomeEntranceList) {
        this.context = context;
        this.mHomeEntranceList = mHomeEntranceList;
    }

    @Override
    public int getCount() {
        if (null != mHomeEntranceList) {
            // A null list counts as empty, so nothing is drawn.
            return mHomeEntranceList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Has no null check of its own; it relies on getCount having returned 0 for a null list.
        return mHomeEntranceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder viewHolder;
        // New views are inflated and tagged with their holder; recycled views reuse the holder
        // from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_photo_create_img,
                    null);
            viewHolder.image = (ImageView) v.findViewById(R.id.img_item_photo_create);
            viewHolder.image_del = (ImageView) v.findViewById(R.id.img_item_del);

            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }
        //获取item
        final Enclosure mItem = mHomeEntranceList.get(position);
        // The add button is drawn as a background. Recycled views are reset, so an image
        // loaded earlier or an add-button background does not remain.
        if (mItem.getIsAddBtn() == 1) {
            // Loading a null model clears any earlier image on this recycled view, so only the
            // add-button background shows.
            Glide.with(context).load((String) null).into(viewHolder.image);
            viewHolder.image.setBackgroundResource(R.mipmap.hq_upload_pic);
            viewHolder.image_del.setVisibility(View.GONE);
        } else {
            // Resource 0 removes an add-button background left on a recycled view.
            viewHolder.image.setBackgroundResource(0);
            viewHolder.image_del.setVisibility(View.VISIBLE);
            String url = mItem.getFileUrl();
            try {
                //利用Glide异步加载图片
                Glide.with(context).load("https://www.photowall.example/" + url).into(viewHolder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    //点击事件
    //创建接口
    public interface OnSelectClickListener {
        void onSelectClick();
    }

    /**
     * Kept as a public field; it is set through setOnSelectClickListener.
     */
    public OnSelectClickListener onSelectClickListener;

    //设置点击事件
    public void setOnSelectClickListener(OnSelectClickListener mOnSelectClickListener) {
        onSelectClickListener = mOnSelectClickListener;
    }

    /**
     * 更新图片列表
     *
     * @param list 最新的列表
     */
    public void notifyList(ArrayList<Enclosure> list) {
        // The new list replaces the old reference; later changes to it by the caller show on the
        // next redraw.
        this.mHomeEntranceList = list;
        this.notifyDataSetChanged();
    }

    //创建ViewHolder
    class ViewHolder {
        public ImageView image;
        public ImageView image_del;

    }
}
