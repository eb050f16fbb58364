/*
 * Lists the people signed up for an activity in an easy-recyclerview list; each SignPerson row
 * shows an avatar loaded with Glide from a fixed host prefix plus the photo path, the user name,
 * and the sign-up date string exactly as the bean holds it.
 */
package com.example.module_volunteer.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_volunteer.R;
import com.example.module_volunteer.bean.SignPerson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ActiveSignAdapter extends RecyclerArrayAdapter<SignPerson> {

    /**
     * Needed by Glide.with so image loads are tied to this context.
     */
    Context mContext;
    public ActiveSignAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoListHolder(parent);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
    private class PhotoListHolder extends BaseViewHolder<SignPerson> {
        private ImageView signHeadIv;
        private TextView  signNameTv, signDateTv;

        public PhotoListHolder(ViewGroup parent) {
            super(parent, R.layout.item_active_sign);
            signHeadIv = $(R.id.signHeadIv);
            signNameTv = $(R.id.signNameTv);
            signDateTv = $(R.id.signDateTv);
        }

        @Override
        public void setData(final SignPerson data) {
            super.setData(data);
            // The default avatar is the placeholder while loading and the error image if the load
            // fails.
            String url = "https://www.service-host.example/"+data.getPhotoUrl();
            Glide.with(mContext).load(url)
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar).into(signHeadIv);
            signNameTv.setText(data.getUserName());
            // Shown without parsing or reformatting, unlike the dates in the other adapters.
            signDateTv.setText(data.getSignDate());
        }
    }
}
