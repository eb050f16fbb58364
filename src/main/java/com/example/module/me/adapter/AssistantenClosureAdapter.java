/*
 * Shows a list of attachment entries in a RecyclerView, with each row holding a file name and a
 * file size. Tapping a row opens that file's address on the app server through a view intent. When
 * the adapter is built with isDelete set, each row also shows a delete icon that removes its entry
 * from the local list. AddHeaderItem replaces the whole list, and binding, deletion and
 * getItemCount all work on the same mDatas list.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.bean.Enclosure;
import com.example.module.me.R;

import java.util.ArrayList;
import java.util.List;

public class AssistantenClosureAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<Enclosure> mDatas;
    LayoutInflater mInflater;
    /**
     * Fixed at construction, and it decides for every row whether the delete icon is shown.
     */
    private boolean isDelete;

    public AssistantenClosureAdapter(Context context,boolean isDelete) {
        this.mContext=context;
        this.isDelete=isDelete;
        this.mInflater= LayoutInflater.from(context);
        this.mDatas = new ArrayList<>() ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View convertView=  mInflater.inflate(R.layout.layout_item_enclosure,parent,false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder=(ItemViewHolder) holder;
        viewHolder.assEnclouseNameTv.setText(mDatas.get(position).getFileName());
        viewHolder.assEnclouseSizeTv.setText(mDatas.get(position).getFileSize());
        if (isDelete==true){
            viewHolder.assEnclouseDelIv.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden icon takes no layout space and cannot be
            // tapped, even though its click listener is still set below.
            viewHolder.assEnclouseDelIv.setVisibility(View.GONE);
        }
        viewHolder.assEnclouseDelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the entry at the position captured when the row was bound.
                // notifyDataSetChanged then rebinds the rows, so each listener is created again
                // with its row's new position. Only the local list changes; nothing is sent
                // anywhere.
                mDatas.remove(position);
                notifyDataSetChanged();
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The stored file URL is treated as a path relative to the server host and is
                // appended directly to it.
                Uri content_url = Uri.parse("https://www.app-server.example/"+mDatas.get(position).getFileUrl());
                intent.setData(content_url);
                mContext.startActivity(intent);
            }
        });

    }
    public void AddHeaderItem(List<Enclosure> items){
        mDatas.clear();
        // Because the list was just cleared, inserting at index 0 is the same as appending, so the
        // list ends up equal to items. An empty items list empties the adapter.
        mDatas.addAll(0,items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView assEnclouseNameTv;
        TextView assEnclouseSizeTv;
        ImageView assEnclouseDelIv;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            assEnclouseNameTv=(TextView) itemView.findViewById(R.id.assEnclouseNameTv);
            assEnclouseSizeTv=(TextView) itemView.findViewById(R.id.assEnclouseSizeTv);
            assEnclouseDelIv=(ImageView) itemView.findViewById(R.id.assEnclouseDelIv);
        }
    }
}
