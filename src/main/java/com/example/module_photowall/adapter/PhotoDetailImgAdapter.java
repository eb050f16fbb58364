/*
 * Shows the images attached to a photo entry in a plain list or grid. Each AttachListBean's url is
 * appended to a fixed base address and loaded with Glide, with an empty-photo drawable shown while
 * loading and on failure. Views are recycled through a ViewHolder stored in the view's tag.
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
import com.example.module_photowall.bean.AttachListBean;

import java.util.List;

public class PhotoDetailImgAdapter extends BaseAdapter {

    private Context context;
    private List<AttachListBean> attachListBeanList;


    public PhotoDetailImgAdapter(Context context, List<AttachListBean> attachListBeanList) {
        this.context = context;
        this.attachListBeanList = attachListBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (null != attachListBeanList) {
            return attachListBeanList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Has no null check of its own; getCount returning 0 for a null list keeps this from being
        // reached.
        return attachListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        final ViewHolder viewHolder;
        // A view is inflated only when there is none to recycle; otherwise the holder comes back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_photo_detail_img,
                    null);
            viewHolder.photoDetailIv = (ImageView) v.findViewById(R.id.photoDetailIv);

            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }
        AttachListBean attachListBean = attachListBeanList.get(position);
        // The same drawable is used as placeholder and as error image, so a failed load looks the
        // same as one still in progress.
        Glide.with(context).load("https://www.photowall.example/" + attachListBean.getUrl())
                .error(R.drawable.ic_empty_photo)
                .placeholder(R.drawable.ic_empty_photo)
                .into(viewHolder.photoDetailIv);

        return v;
    }


    //创建ViewHolder
    class ViewHolder {
        public ImageView photoDetailIv;

    }
}
