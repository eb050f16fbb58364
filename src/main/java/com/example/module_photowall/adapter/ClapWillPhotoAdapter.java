/*
 * Shows the chosen attachments as image tiles, followed by one extra tile that opens the album
 * through OpenAlbumClickListener. getItemCount is the list size plus one, and the extra tile is
 * the position equal to the list size. Each image tile has a close button that removes its entry
 * and redraws the whole list. getData returns the live backing list.
 */
package com.example.module_photowall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.module_photowall.R;
import com.example.module.common.bean.Enclosure;

import java.util.ArrayList;
import java.util.List;

public class ClapWillPhotoAdapter extends RecyclerView.Adapter<ClapWillPhotoAdapter.PhotoViewHolder> {

    private Context mContext;
    private OpenAlbumClickListener mOpenAlbumListener;
    /**
     * Backing list. getData hands out this same object, so changes to it by the caller show on the
     * next notify.
     */
    private List<Enclosure> datas = new ArrayList<>();

    public ClapWillPhotoAdapter(Context context) {
        mContext = context;
    }

    public void addAll(List<Enclosure> data) {
        // A null or empty list is ignored and causes no redraw.
        if (data != null && !data.isEmpty()) {
            datas.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void add(Enclosure data) {
        if (data != null) {
            datas.add(data);
            notifyDataSetChanged();
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelectedPhoto;
        private ImageView ivClose;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivSelectedPhoto = (ImageView) itemView.findViewById(R.id.iv_selected_photo);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clap_will_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // The position is captured at bind time. This works because notifyDataSetChanged rebinds
        // every holder: after index 1 of 3 is removed, the old index 2 is bound again as 1.
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.remove(position);
                notifyDataSetChanged();
            }
        });

        // the extra last item is the button that opens the album
        if (position == datas.size()) {
            holder.ivClose.setVisibility(View.INVISIBLE);
            // Cancels any image load still pending for a recycled holder, so that it does not
            // overwrite the album icon.
            Glide.clear(holder.ivSelectedPhoto);
            holder.ivSelectedPhoto.setImageResource(R.mipmap.ico_clap_will_open_camera);
            holder.ivSelectedPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.ivSelectedPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenAlbumListener != null) {
                        mOpenAlbumListener.openAlbum();
                    }
                }
            });
        } else {
            holder.ivClose.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load("http://files.photowall.example" + datas.get(position).getFileUrl())
                    .into(holder.ivSelectedPhoto);
            holder.ivSelectedPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Clears an album click left on a recycled holder that last showed the extra tile.
            holder.ivSelectedPhoto.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data, for the album tile; with no photos the grid still shows that
        // single tile.
        return datas.size() + 1;
    }

    public void setOpenAlbumListener(OpenAlbumClickListener listener) {
        mOpenAlbumListener = listener;
    }

    public interface OpenAlbumClickListener {
        void openAlbum();
    }

    public List<Enclosure> getData() {
        return datas;
    }
}
