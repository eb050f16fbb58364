/*
 * Shows the detail of one photo wall post, identified by the "photoId" Intent extra and reachable
 * through its router path. onCreate binds the views and asks PhotoDetailPresenter for the detail
 * while only a progress bar shows. getDetailSuccess fills in the name, user, date, HTML content,
 * avatar and picture grid and reveals the detail block; the fail and error callbacks show the
 * no-data image instead. The contract's comment and like callbacks have empty bodies here.
 */
package com.example.module_photowall.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CircleImageView;
import com.example.module_photowall.R;
import com.example.module_photowall.bean.AttachListBean;
import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoDetailContract;
import com.example.module_photowall.presenter.PhotoDetailPresenter;
import com.example.module_photowall.view.PictureShowView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/photowall/ClapWillDetailActivity")
public class ClapWillDetailActivity extends BaseActivity implements PhotoDetailContract.View {
    private PictureShowView mPicView;
    private ImageView ivBack;
    private TextView tvDetailName;
    private CircleImageView ivHead;
    private TextView tvUserName;
    private TextView tvReleaseTime;
    private TextView tvContent;
    private PhotoDetailPresenter mPresenter;
    private ProgressBar progressBar;
    private LinearLayout llDetail;
    private ImageView noData;
    private PhotoListBean photoBean;
    private int photoId;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clap_will_detail);
        // A missing extra gives id 0, which is still sent to the presenter.
        photoId = getIntent().getIntExtra("photoId", 0);
        initView();
        initListener();
        loadData();
    }

    private void loadData() {
        mPresenter = new PhotoDetailPresenter(this);
        mPresenter.getDetail(photoId);
        progressBar.setVisibility(View.VISIBLE);
        llDetail.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
    }

    private void initView() {
        mPicView = (PictureShowView) findViewById(R.id.pictureShowView);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvDetailName = (TextView) findViewById(R.id.tv_detail_name);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvReleaseTime = (TextView) findViewById(R.id.tv_release_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        progressBar = (ProgressBar) findViewById(R.id.progresBar);
        llDetail = (LinearLayout) findViewById(R.id.ll_detail);
        noData = (ImageView) findViewById(R.id.noData);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setPresenter(PhotoDetailContract.Presenter presenter) {

    }

    @Override
    public void getDetailSuccess(PhotoListBean bean) {
        if (bean != null) {
            photoBean = bean;
            tvDetailName.setText(bean.getName());
            tvUserName.setText(bean.getUserName());
            tvReleaseTime.setText(bean.getCreatedDate());
            // The content is parsed as HTML so any markup in the post shows as styled text.
            tvContent.setText(Html.fromHtml(bean.getContent()));
            // Paths from the bean are relative and get prefixed with the server root; for example
            // "a/b.jpg" becomes the root followed by "a/b.jpg". The avatar falls back to
            // R.drawable.avatar if loading fails.
            Glide.with(this)
                    .load("https://www.server.example/" + bean.getPhotoUrl())
                    .error(R.drawable.avatar).into(ivHead);
            List<String> stringList = new ArrayList<>();
            // Each attachment becomes one full URL, kept in order, and the whole list goes to the
            // picture view in a single setData call.
            for (AttachListBean attachListBean : bean.getAttachList()) {
                stringList.add("https://www.server.example/" + attachListBean.getUrl());
            }
            mPicView.setData(stringList);
        }
        // The detail block is revealed even when bean is null, which leaves the fields at their
        // layout defaults.
        progressBar.setVisibility(View.GONE);
        llDetail.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    @Override
    public void getDetailFail(int status, String message) {
        // Status 401 also opens the 401 dialog; the toast and the no-data state follow in every
        // case.
        if (status == 401){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }
        ToastUtils.showShortToast(message);
        progressBar.setVisibility(View.GONE);
        llDetail.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDetailError(String error) {
        ToastUtils.showShortToast(error);
        progressBar.setVisibility(View.GONE);
        llDetail.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void addCommentSuccess() {

    }

    @Override
    public void addComentFail(String message) {

    }

    @Override
    public void showPhotoCommentError(String error) {

    }

    @Override
    public void refreshComment(List<PhotoCommentBean> data) {

    }

    @Override
    public void loadComment(List<PhotoCommentBean> data) {

    }

    @Override
    public void thumbsUpCreateSuccess() {

    }

    @Override
    public void thumbsUpCreateFail(String message) {

    }
}
