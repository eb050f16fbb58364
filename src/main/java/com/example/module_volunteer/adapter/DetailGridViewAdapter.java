/*
 * Supplies an AdapterView with one image cell per VolunteerAttach, loading each attachment's url,
 * after a fixed host prefix, through Glide into an image view cached in the cell's tag. A null
 * list counts as empty.
 */
package com.example.module_volunteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.module_volunteer.R;
import com.example.module_volunteer.bean.VolunteerAttach;

import java.util.List;

public class DetailGridViewAdapter extends BaseAdapter {
    /**
     * May be null; only getCount checks for that.
     */
    private List<VolunteerAttach> attachListBeanList;
    private Context context;

    public DetailGridViewAdapter(Context context, List<VolunteerAttach> attachListBeanList) {
        this.context = context;
        this.attachListBeanList = attachListBeanList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.item_detail_gridview, null);
            viewHolder.photoDetailIv = (ImageView) convertView.findViewById(R.id.photoDetailIv);
            convertView.setTag(viewHolder);
        } else {
            // A reused cell brings its holder in the tag, so the view lookup is skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VolunteerAttach attach = attachListBeanList.get(position);

        // The empty-photo drawable covers both loading and a failed load.
        String url = "https://www.service-host.example/" + attach.getUrl();
        Glide.with(context).load(url)
                .error(R.drawable.ic_empty_photo)
                .placeholder(R.drawable.ic_empty_photo).into(viewHolder.photoDetailIv);

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list gives zero, so the view never asks getView for a position.
        if (attachListBeanList != null) {
            return attachListBeanList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return attachListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }


    /**
     * Holds the image view found once per inflated cell.
     */
    class ViewHolder {
        public ImageView photoDetailIv;
    }
}
