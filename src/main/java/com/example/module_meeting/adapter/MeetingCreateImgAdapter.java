/*
 * Feeds a classic AdapterView with attachment thumbnails, and reuses row views through a
 * ViewHolder kept in each view's tag. An item flagged as the add button shows a fixed upload
 * picture and hides the delete icon. Every other item loads its file with Glide from a fixed base
 * address and shows the delete icon. notifyList swaps in a new list and redraws.
 */
package com.example.module_meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.module_meeting.R;
import com.example.module.common.bean.Enclosure;

import java.util.ArrayList;
import java.util.List;

public class MeetingCreateImgAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports 0, so no row is requested.
     */
    private List<Enclosure> mHomeEntranceList;
    public OnSelectClickListener onSelectClickListener;

    public MeetingCreateImgAdapter(Context context, List<Enclosure> mHomeEntranceList) {
        this.context = context;
        this.mHomeEntranceList = mHomeEntranceList;
    }

    @Override
    public int getCount() {
        if (mHomeEntranceList != null)
            return mHomeEntranceList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mHomeEntranceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Views are inflated and looked up once per row view and kept in the tag; a reused row
        // only reads the tag back.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_meeting_create_img, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img_item_meeting_create);
            holder.image_del = (ImageView) convertView.findViewById(R.id.img_item_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //显示数据
        Enclosure enclosure = mHomeEntranceList.get(position);
        if (enclosure.getIsAddBtn() == 1) {
            // A reused row may still hold a Glide request or bitmap from an image item, and
            // clearing it keeps that image from landing on the add-button row.
            Glide.clear(holder.image);
            holder.image.setBackgroundResource(R.mipmap.hq_upload_pic);
            holder.image_del.setVisibility(View.GONE);
        } else {
            // Removes the upload picture that a reused add-button row may still carry as its
            // background, because Glide sets the loaded image as the content drawn on top of the
            // background.
            holder.image.setBackgroundResource(0);
            holder.image_del.setVisibility(View.VISIBLE);

            String strFileUrl = enclosure.getFileUrl();
            try {
                // The relative path from getFileUrl is appended to a fixed base address. Any
                // exception while starting the load is printed, and the row is left without an
                // image.
                Glide.with(context)
                        .load("http://files.example/" + strFileUrl)
                        .into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    public interface OnSelectClickListener {
        void onSelectClick();
    }

    class ViewHolder {
        public ImageView image;
        public ImageView image_del;
    }

    public void notifyList(ArrayList<Enclosure> mHomeEntranceList) {
        // The given list replaces the old reference and is not copied.
        this.mHomeEntranceList = mHomeEntranceList;
        notifyDataSetChanged();
    }

}
