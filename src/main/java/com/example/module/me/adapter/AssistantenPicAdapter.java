/*
 * Displays attachment images in a RecyclerView, with one ImageView per row. Glide loads each
 * picture from the app server host joined with the entry's stored file path. AddHeaderItem
 * replaces the list wholesale and rebinds every row.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.Enclosure;
import com.example.module.me.R;

import java.util.ArrayList;
import java.util.List;

public class AssistantenPicAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<Enclosure> mDatas;
    LayoutInflater mInflater;

    public AssistantenPicAdapter(Context context) {
        this.mContext=context;
        this.mInflater= LayoutInflater.from(context);
        this.mDatas = new ArrayList<>() ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView=  mInflater.inflate(R.layout.item_assistant_pic,parent,false);
        return new ItemViewHolder(convertView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder=(ItemViewHolder) holder;
        // Logs each bound file path at error level before the image load starts.
        Log.e("onBindViewHolder",mDatas.get(position).getFileUrl());
        // Glide.with(mContext) scopes the request to that context. The file path is appended
        // directly to the host with no separator handling.
        Glide.with(mContext).load("https://www.app-server.example/"+mDatas.get(position).getFileUrl()).into(viewHolder.itemAssPicIv);
    }

    public void AddHeaderItem(List<Enclosure> items){
        mDatas.clear();
        // Clearing first makes index 0 the end of the list, so the adapter ends up holding exactly
        // the given items.
        mDatas.addAll(0,items);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView itemAssPicIv;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            itemAssPicIv=(ImageView) itemView.findViewById(R.id.itemAssPicIv);
        }
    }
}
