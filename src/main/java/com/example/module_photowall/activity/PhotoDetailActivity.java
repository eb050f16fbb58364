/*
 * Shows one photo-wall post passed in as the "PhotoListBean" intent extra: its title, author,
 * date, indented content, like count and image grid, plus the first two comments. onCreate runs
 * initViews, initTransferee, initData and initClickListener in that order. The preview config is
 * therefore built on thumbnailImageList before initData fills it with full image URLs in grid
 * order. User actions go to the presenter: liking, commenting and loading comments. Its callbacks
 * update the views, or show a 401 dialog or a toast. Comments are reloaded on every resume and
 * after each successful post.
 */
package com.example.module_photowall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.listener.SoftKeyBoardListener;
import com.example.module.common.transferee.style.index.NumberIndexIndicator;
import com.example.module.common.transferee.style.progress.ProgressPieIndicator;
import com.example.module.common.transferee.transfer.TransferConfig;
import com.example.module.common.transferee.transfer.Transferee;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.PhotoCommentAdapter;
import com.example.module_photowall.adapter.PhotoDetailImgAdapter;
import com.example.module_photowall.bean.AttachListBean;
import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoDetailContract;
import com.example.module_photowall.presenter.PhotoDetailPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhotoDetailActivity extends BaseActivity implements  PhotoDetailContract.View{
    private ImageView photoDetail_back; //返回键
    private TextView likeNumTv;          //点赞按钮
    private TextView commentNumTv;        //评论按钮
    private TextView photoTitleTv;       //标题View
    private ImageView authorHeadIv;         //作者头像View
    private TextView authorNameTv;       //作者名View
    private PhotoListBean photoListBean;

    private TextView createDateTv;       //日期View
    private TextView PhotoContentTv;     //内容View
    private GridView photoGv;            //图片View
    private TextView commentCount_Tv;
    private EasyRecyclerView photoComment_Rv;
    private PhotoCommentAdapter photoCommentAdapter;
    private EditText comment_Et;
    private TextView commentCommit_Tv;   //评论发布

    private PhotoDetailImgAdapter photoDetailImgAdapter;
    private PhotoDetailContract.Presenter photoDetailPresenter;
    private TextView showAllCommentTv;   //显示所有评论


    protected TransferConfig config;
    protected Transferee transferee;
    /**
     * Full image URLs in the same order as the grid items, so a tapped grid position is also the
     * preview index.
     */
    List<String> thumbnailImageList = new ArrayList<String>();
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        initViews();
        initTransferee();
        initData();
        initClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (photoDetailPresenter != null){

            // Runs after onCreate, so photoListBean is already set. Comments are refreshed on
            // every return to this screen, including from PhotoCommentActivity.
            photoDetailPresenter.getPhotoCommentRequest(photoListBean.getId()+"","",1,true);
        }
    }

    public void initViews() {
        photoDetailPresenter = new PhotoDetailPresenter(this);

        photoDetail_back = (ImageView) findViewById(R.id.photoDetail_back);
        likeNumTv = (TextView) findViewById(R.id.likeNumTv);
        commentNumTv = (TextView) findViewById(R.id.commentNumTv);

        photoTitleTv = (TextView) findViewById(R.id.photoTitleTv);

        authorHeadIv = (ImageView) findViewById(R.id.authorHeadIv);
        authorNameTv = (TextView) findViewById(R.id.authorNameTv);

        createDateTv = (TextView) findViewById(R.id.createDateTv);
        PhotoContentTv = (TextView) findViewById(R.id.PhotoContentTv);
        photoGv = (GridView) findViewById(R.id.photoGv);

        commentCount_Tv = (TextView) findViewById(R.id.commentCount_Tv);

        photoComment_Rv = (EasyRecyclerView) findViewById(R.id.photoComment_Rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PhotoDetailActivity.this);
        photoComment_Rv.setLayoutManager(linearLayoutManager);

        photoCommentAdapter = new PhotoCommentAdapter(PhotoDetailActivity.this);
        photoComment_Rv.setAdapter(photoCommentAdapter);


        comment_Et = (EditText) findViewById(R.id.comment_Et);

        commentCommit_Tv = (TextView) findViewById(R.id.commentCommit_Tv);

        showAllCommentTv = (TextView) findViewById(R.id.showAllCommentTv);
    }

    //初始化上一个界面传来的数据
    public void initData() {
        if (getIntent() != null) {
            // The extra must be present; every line below dereferences photoListBean.
            photoListBean = (PhotoListBean) getIntent().getSerializableExtra("PhotoListBean");

            likeNumTv.setText(photoListBean.getThumbsUpCount()+"");
            // The like icon reflects whether the current user already liked the post.
            if(photoListBean.isThumbsUp()){
                likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photowall_detail_dianzan_actived),null,null,null);
            }else{
                likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photowall_detail_dianzan),null,null,null);
            }
            commentNumTv.setText(photoListBean.getCommentCount());

            photoTitleTv.setText(photoListBean.getName());

            Glide.with(PhotoDetailActivity.this).load("https://photowall.example/"+photoListBean.getPhotoUrl()).error(R.drawable.avatar).placeholder(R.drawable.avatar).into(authorHeadIv);
            authorNameTv.setText(photoListBean.getUserName());
            // Keeps the first ten characters (e.g. the date part of a longer timestamp); a shorter
            // string throws StringIndexOutOfBoundsException.
            createDateTv.setText(photoListBean.getCreatedDate().substring(0,10));

            // Two prefix characters are painted transparent, so the content looks indented by two
            // character widths.
            String str =  "缩进" + photoListBean.getContent() ;
            Spannable spannable = new SpannableString(str);
            spannable.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            PhotoContentTv.setText(spannable);


            //遍历获取图片附件
            for (AttachListBean attachListBean : photoListBean.getAttachList()){
                // Same base URL prefix as the avatar, applied to each attachment's relative url.
                thumbnailImageList.add("https://photowall.example/"+attachListBean.getUrl());
            }
            photoDetailImgAdapter = new PhotoDetailImgAdapter(PhotoDetailActivity.this,photoListBean.getAttachList());
            // Three columns.
            photoGv.setNumColumns(3);
            photoGv.setAdapter(photoDetailImgAdapter);
            commentCount_Tv.setText("全部评价 (" + photoListBean.getCommentCount() + ")");

        }
    }

    public void initClickListener() {
        photoDetail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点赞
        likeNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an unliked post sends a request; there is no unlike path.
                if(!photoListBean.isThumbsUp()){
                    photoDetailPresenter.thumbsUpCreateRequest(photoListBean.getId()+"");
                }
            }
        });

        //点击评论跳转到评论列表界面
        commentNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoDetailActivity.this,PhotoCommentActivity.class);
                intent.putExtra("MainId",photoListBean.getId());
                startActivity(intent);
            }
        });

        //查看图片详情
        photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the full-screen preview at the tapped image, using the list bound in
                // initTransferee.
                config.setNowThumbnailIndex(position);
                transferee.apply(config).show();
            }
        });

        //评论提交
        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addComment = comment_Et.getText().toString();
                // Whitespace-only input is rejected, but the original, unstripped text is what
                // gets sent.
                if(TextUtils.isEmpty(replaceBlank(addComment))){
                  ToastUtils.showShortToast("请输入评价");
                }else{
                    photoDetailPresenter.addPhotoCommentRequest(photoListBean.getId()+"","",addComment);
                }
            }
        });



        SoftKeyBoardListener.setListener(PhotoDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The like and comment buttons are hidden while the soft keyboard is up and shown
                // again when it closes.
                likeNumTv.setVisibility(View.GONE);
                commentNumTv.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                likeNumTv.setVisibility(View.VISIBLE);
                commentNumTv.setVisibility(View.VISIBLE);
            }
        });

        showAllCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PhotoDetailActivity.this,PhotoCommentActivity.class);
                intent.putExtra("MainId",photoListBean.getId());
                startActivity(intent);
            }
        });
    }

    //配置图片大图预览插件
    public void initTransferee() {
        // Binds the preview to photoGv, and to the photoDetailIv view inside each grid item, so
        // thumbnails map to preview positions.
        transferee = Transferee.getDefault(this);

        //构建需要加载的源图像,图像列表为字符串
        config = TransferConfig.build()
                .setSourceImageList(thumbnailImageList)
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .bindListView(photoGv,R.id.photoDetailIv);

    }

    /**
     * Strips every whitespace character, returning "" for null. For example, "  a b\n" becomes
     * "ab". \s* already covers tab, CR and LF, so the other alternatives never add matches.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }

    @Override
    public void getDetailSuccess(PhotoListBean photoDetailBean) {
    }

    @Override
    public void getDetailFail(int code, String msg) {
    }

    @Override
    public void getDetailError(String error) {
    }

    @Override
    public void loadComment(List<PhotoCommentBean> data) {
    }

    @Override
    public void refreshComment(List<PhotoCommentBean> data) {
            // Cleared first. Empty or null data therefore leaves the list empty and
            // showAllCommentTv unchanged.
            photoCommentAdapter.clear();
        List<PhotoCommentBean> commentBeanList = new ArrayList<PhotoCommentBean>();
        // At most the first two comments are shown. "Show all" is visible only when there are
        // more: with 3 comments, 2 are listed and the link appears.
        if (data != null && data.size() > 0) {
            commentBeanList.add(0,data.get(0));
            if(data.size()>1) {
                commentBeanList.add(1,data.get(1));
            }
            if(data.size()>2){
                showAllCommentTv.setVisibility(View.VISIBLE);
            }else{
                showAllCommentTv.setVisibility(View.GONE);

            }
            photoCommentAdapter.addAll(commentBeanList, true);
        }
    }

    @Override
    public void showPhotoCommentError(String filecode) {
        // filecode must be non-null; "401" leads to the shared 401 dialog.
        if(filecode.equals("401")){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else{
            ToastUtils.showShortToast("评价获取失败");
        }

    }
    @Override
    public void addCommentSuccess() {
        ToastUtils.showShortToast("评价成功");
        // Clears the input, drops focus and hides the keyboard, then reloads so the new comment
        // can appear among the first two.
        comment_Et.setText("");
        comment_Et.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);
        photoDetailPresenter.getPhotoCommentRequest(photoListBean.getId()+"","",1,true);

    }

    @Override
    public void addComentFail(String filecode) {
        if(filecode.equals("401")){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else{
            ToastUtils.showShortToast("评价失败");
        }
    }

    @Override
    public void thumbsUpCreateSuccess() {
        likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photowall_detail_dianzan_actived),null,null,null);
        // Shows the bean's original count plus one without storing it. Setting thumbsUp to true
        // blocks further like requests.
        likeNumTv.setText(( photoListBean.getThumbsUpCount()+1 )+"");
        photoListBean.setThumbsUp(true);
    }

    @Override
    public void thumbsUpCreateFail(String filecode) {
        if(filecode.equals("401")){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else{
            ToastUtils.showShortToast("点赞失败");
        }
    }

    @Override
    public void setPresenter(PhotoDetailContract.Presenter presenter) {
        // Replaces the presenter that initViews created.
        this.photoDetailPresenter = presenter;
    }

}
