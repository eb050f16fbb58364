/*
 * Binds attachment entries to list rows, reusing a ViewHoloer stored in the row's tag so the view
 * lookups run only when a row is first inflated. Each row gets an icon chosen from the file type,
 * plus the file's name and size. When type is 1, a click hands the attachment link to the system
 * as an ACTION_VIEW intent.
 */
package com.example.module_urgenttasks.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module_urgenttasks.R;
import com.example.module.common.bean.Enclosure;

import java.util.List;

/**
 * 任务详情中附件列表
 */
public class InterviewEnclosureAdapter extends BaseAdapter {

    private Context mContext;
    List<Enclosure> enclosureList;
    protected LayoutInflater mInflater; // LayoutInflater对象
    /**
     * Only 1 enables opening attachments on click; any other value attaches no click listener.
     */
    private int type;//1 点击可打开附件

    public InterviewEnclosureAdapter(Context context, List<Enclosure> enclosureList,int type) {
        this.mContext = context;
        this.enclosureList=enclosureList;
        this.type=type;
        mInflater = LayoutInflater.from(context);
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
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoloer holder = null;
        if (convertView == null) {
            holder = new ViewHoloer();
            convertView = mInflater.inflate(R.layout.item_tasks_details_attachment, null);
            holder.enclImageIv = (ImageView) convertView.findViewById(R.id.enclImageIv);
            holder.enclNameTv = (TextView) convertView.findViewById(R.id.enclNameTv);
            holder.enclSizeTv = (TextView) convertView.findViewById(R.id.enclSizeTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoloer) convertView.getTag();
        }
        Enclosure enclosure=enclosureList.get(position);
        // IMAGE files load their link through Glide, and the four document types use bundled
        // icons; other types set no icon here.
        if("IMAGE".equals(enclosure.getFileType())){
            Glide.with(mContext).load(enclosure.getFileImage()).into(holder.enclImageIv);
        }else if ("PPT".equals(enclosure.getFileType())){
            holder.enclImageIv.setImageResource(R.mipmap.ppt);
        }else if ("WORD".equals(enclosure.getFileType())){
            holder.enclImageIv.setImageResource(R.mipmap.word);
        }else if ("XLS".equals(enclosure.getFileType())){
            holder.enclImageIv.setImageResource(R.mipmap.ecel);
        }else if ("PDF".equals(enclosure.getFileType())){
            holder.enclImageIv.setImageResource(R.mipmap.pdf);
        }

        holder.enclNameTv.setText(enclosure.getFileName());
        holder.enclSizeTv.setText(enclosure.getFileSize());
        if(type==1) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The link is read at click time, and a null or empty link makes the click do
                    // nothing.
                    String link = enclosure.getFileImage();
                    if (link == null || link.isEmpty()) {
                        return;
                    }
                    Uri url = Uri.parse(link);
                    intent.setData(url);
                    // If no installed app handles the URI, the exception is printed and the click
                    // is otherwise ignored.
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the three row views in the row's tag.
     */
    class ViewHoloer {
        ImageView enclImageIv;
        TextView  enclNameTv;
        TextView  enclSizeTv;
    }
}
