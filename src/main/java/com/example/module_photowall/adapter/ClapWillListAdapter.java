/*
 * Lists photo wall entries as rows with an image, a title, a group name and a date, and opens a
 * detail route with the entry's id when a row is tapped. When built with myClapWill true, each row
 * also shows a more icon. That icon opens a bottom dialog whose delete action sends the id to a
 * PhotoDeletePresenter. The adapter is the presenter's view. The row is kept in deleteData until
 * the presenter calls deleteSuccess, deleteFail or deleteError.
 */
package com.example.module_photowall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.RoundImageView;
import com.example.module_photowall.R;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoDeleteContract;
import com.example.module_photowall.presenter.PhotoDeletePresenter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ClapWillListAdapter extends RecyclerArrayAdapter<PhotoListBean> implements PhotoDeleteContract.View {

    private Context mContext;
    /**
     * Decides on every bind whether the more icon, and with it the delete action, is shown.
     */
    private boolean myClapWill;
    private PhotoDeletePresenter mPresenter;
    /**
     * The row awaiting deletion. A second delete tapped before the first answer replaces it, so
     * only the latest is removed on success.
     */
    private PhotoListBean deleteData;
    private AlertDialog moreDialog;
    private View moreView;

    public ClapWillListAdapter(Context context, boolean myClapWill) {
        super(context);
        mContext = context;
        this.myClapWill = myClapWill;
        // The adapter passes itself as the view; setPresenter is empty, so this instance is the
        // one used.
        mPresenter = new PhotoDeletePresenter(this);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClapWillViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clap_will, parent, false));
    }

    class ClapWillViewHolder extends BaseViewHolder<PhotoListBean> {
        private View itemView;

        private RoundImageView ivClapBg;
        private TextView tvClapTitle;
        private TextView tvClapAddress;
        private TextView tvClapTime;
        private ImageView ivClapMore;

        public ClapWillViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivClapBg = itemView.findViewById(R.id.iv_clap_bg);
            tvClapTitle = itemView.findViewById(R.id.tv_clap_title);
            tvClapAddress = itemView.findViewById(R.id.tv_clap_address);
            tvClapTime = itemView.findViewById(R.id.tv_clap_time);
            ivClapMore = itemView.findViewById(R.id.iv_clap_more);
        }

        @Override
        public void setData(final PhotoListBean data) {
            super.setData(data);
            // Set on every bind, because recycled holders may keep the visibility of a previous
            // row.
            ivClapMore.setVisibility(myClapWill ? View.VISIBLE : View.GONE);
            // The image path from the data is appended to a fixed base address.
            Glide.with(mContext)
                    .load("https://www.photowall.example/" + data.getPhotoWallUrl())
                    .into(ivClapBg);
            tvClapTitle.setText(data.getName());
            tvClapAddress.setText(data.getHappenGroupName());
            tvClapTime.setText(data.getCreatedDate());
            // Listeners are set again on every bind so that they capture this row's data, not a
            // recycled one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/photowall/ClapWillDetailActivity")
                            .withInt("photoId", data.getId())
                            .navigation();
                }
            });
            ivClapMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog and its view are built first, because alertBottomDialog shows the
                    // fields that createMoreDialog has just filled.
                    createMoreDialog(data);
                    AlertDialogUtils.alertBottomDialog(moreDialog, moreView);
                }
            });
        }
    }

    @Override
    public void deleteSuccess() {
        // Without a pending row there is nothing to remove, but the success toast still shows.
        if (deleteData != null) {
            remove(deleteData);
            deleteData = null;
        }
        ToastUtils.showShortToast("删除成功");
    }

    @Override
    public void deleteFail(int result, String message) {
        // A 401 result also opens the shared 401 dialog; the server's message is shown as a toast
        // in every case.
        if (result == 401) {
            AlertDialogUtils.show401Dialog(null, mContext, true);
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void deleteError(String message) {
        // The message passed in is not shown; the user sees a fixed failure text.
        ToastUtils.showShortToast("删除失败");
    }

    private void createMoreDialog(final PhotoListBean data) {
        // A new dialog and view are made on each open, so the delete click always refers to the
        // row that was tapped.
        moreDialog = new AlertDialog.Builder(mContext).create();
        moreView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_clap_will_publish_more, null);
        TextView tvDelete = moreView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the item is removed in deleteSuccess once the server confirms
                deleteData = data;
                mPresenter.deletePhoto(data.getId());
                // The dialog closes right after the request is sent, without waiting for its
                // answer.
                moreDialog.dismiss();
            }
        });
    }

    @Override
    public void setPresenter(PhotoDeleteContract.Presenter presenter) {
    }
}
