/*
 * Feeds an AdapterView a strip of sign-up avatars for an activity. getView inflates one of two
 * layouts: positions before the last load that SignPerson's avatar with Glide, and the last
 * position shows a footer whose "more" text is visible only when the list has four or more
 * entries. changeActiveSign swaps the whole list and asks the view to redraw.
 */
package com.example.module_volunteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module_volunteer.R;
import com.example.module_volunteer.bean.SignPerson;

import java.util.List;

public class ActiveSignImgAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference and read directly by getCount and getView, so it must not be null when the
     * view asks for a count.
     */
    List<SignPerson> signPersonList;
    protected LayoutInflater mInflater;

    public ActiveSignImgAdapter(Context context, List<SignPerson> signPersonList) {
        this.mContext = context;
        this.signPersonList = signPersonList;
        mInflater = LayoutInflater.from(context);

    }
    @Override
    public int getCount() {
        return signPersonList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Replaces the reference without copying, then notifyDataSetChanged makes the view call
     * getCount and getView again.
     */
    public void changeActiveSign(List<SignPerson> signPersonList) {
        this.signPersonList = signPersonList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only one of the two holders gets set per call, matching the layout chosen for this
        // position.
        ViewHolder holder = null;
        FooterViewHolder footerViewHolder = null;
        // the last position shows the "more" footer instead of an avatar
        if (position == signPersonList.size()-1){
            if (convertView==null){
                footerViewHolder = new FooterViewHolder();
                convertView = mInflater.inflate(R.layout.layout_sign_footer,null);
                footerViewHolder.moreTv = (TextView) convertView.findViewById(R.id.moreTv);
                convertView.setTag(footerViewHolder);
            }else {
                footerViewHolder = (FooterViewHolder) convertView.getTag();
            }
            // With three entries, positions 0 and 1 show avatars and position 2 shows the footer
            // with its text hidden; with four, positions 0 to 2 show avatars and the text is
            // visible. INVISIBLE keeps the footer's space in the layout.
            if (signPersonList.size()<4){
                footerViewHolder.moreTv.setVisibility(View.INVISIBLE);
            }else {
                footerViewHolder.moreTv.setVisibility(View.VISIBLE);
            }

        }else {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_detail_sign_list, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.signHeadAvtiveIv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The URL is the fixed host prefix plus the person's photo path; the default avatar
            // covers both loading and a failed load.
            String url = "https://www.service-host.example/"+signPersonList.get(position).getPhotoUrl();
            Glide.with(mContext).load(url)
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar).into(holder.imageView);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }
    class FooterViewHolder{
        TextView moreTv;
    }
}
