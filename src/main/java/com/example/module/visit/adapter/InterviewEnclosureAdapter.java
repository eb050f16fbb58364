/*
 * Shows attachment rows in a ListView. Each row has an icon chosen by file type, the file name and
 * its size. Image attachments load their picture through Glide, and the document types map to
 * fixed drawables. Rows reuse a view-holder stored in the view tag.
 */
package com.example.module.visit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.module.common.bean.Enclosure;
import com.example.module.visit.R;

import java.util.List;

public class InterviewEnclosureAdapter extends BaseAdapter {
    List<Enclosure> enclosureList;
    protected LayoutInflater mInflater;
    private Context mContext;

    public InterviewEnclosureAdapter(Context context, List<Enclosure> enclosureList) {
        this.mContext = context;
        this.enclosureList = enclosureList;
        mInflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return enclosureList.size();
    }

    @Override
    public Enclosure getItem(int position) {
        return enclosureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHoloer holoer;
        View view = convertView;
        if (view == null) {
            holoer = new ViewHoloer();
            view = mInflater.inflate(R.layout.layout_enclosure_item, null);
            holoer.enclImageIv = (ImageView) view.findViewById(R.id.enclImageIv);
            holoer.enclNameTv = (TextView) view.findViewById(R.id.enclNameTv);
            holoer.enclSizeTv= (TextView) view.findViewById(R.id.enclSizeTv);
            view.setTag(holoer);
        } else {
            holoer = (ViewHoloer) view.getTag();
        }
        Enclosure enclosure = enclosureList.get(position);
        // Putting the constant first keeps a null file type from throwing. A null or unlisted type
        // matches no branch and leaves the ImageView unchanged.
        if ("IMAGE".equals(enclosure.getFileType())) {
            // DiskCacheStrategy.NONE stops Glide from writing this image to its disk cache or
            // reading it from there, so each load goes to the source unless the image is held in
            // memory.
            Glide.with(mContext).load(enclosure.getFileImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holoer.enclImageIv);
        } else if ("PPT".equals(enclosure.getFileType())) {
            holoer.enclImageIv.setImageResource(R.drawable.ppt);
        } else if ("WORD".equals(enclosure.getFileType())) {
            holoer.enclImageIv.setImageResource(R.drawable.word);
        } else if ("EXCEL".equals(enclosure.getFileType())) {
            holoer.enclImageIv.setImageResource(R.drawable.excel);
        } else if ("PDF".equals(enclosure.getFileType())) {
            holoer.enclImageIv.setImageResource(R.drawable.pdf);
        }
        holoer.enclNameTv.setText(enclosure.getFileName());
        holoer.enclSizeTv.setText(enclosure.getFileSize());
        return view;
    }


    class ViewHoloer {
        ImageView enclImageIv;
        TextView enclNameTv,enclSizeTv;

    }
}
