/*
 * Drives a RecyclerView with a fixed three cells, each inflated from item_img_list and showing the
 * upload_pic drawable in its image view.
 */
package com.example.module_volunteer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module_volunteer.R;

import java.util.List;

public class VolActiveImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater mInflater;
    List<String> stringList;
    Context mContext;

    public VolActiveImgAdapter(Context context, List<String> stringList) {
        mContext = context;
        this.stringList = stringList;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout's root parameters while leaving
        // attachment to the RecyclerView.
        View v = mInflater.inflate(R.layout.item_img_list,parent,false);
        return new ItemViewHolder(v) ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check guards the cast; ItemViewHolder is the only type onCreateViewHolder returns.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).imageView.setImageResource(R.drawable.upload_pic);
        }
    }

    public void changeVolActiveImgList(List<String> stringList){
        this.stringList = stringList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The count is constant, so the view always shows three cells whatever else has been set.
        return 3;
    }


    /**
     * Finds the image view once when the cell is created, so binding does no lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView imageView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.imageViewVol);
        }
    }
}
