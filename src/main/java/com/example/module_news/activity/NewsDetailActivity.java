/*
 * Shows one news article: onCreate reads the ids and URLs from the intent, builds the views, and
 * asks NewsDetailPresenter for the article URL, its metadata and the first comments. The presenter
 * answers through the NewsDetailContract.View callbacks, which fill the WebView, header,
 * attachment row and comment preview. Favorite, like and comment taps go back to the presenter,
 * and their results update the cached info object and the buttons in place.
 * UserScoreRecordPresenter gets score requests on opening, after two minutes of reading, and after
 * a successful favorite, a share tap or a successful comment. Background threads for the share
 * icon and the attachment download hand their results to mHandler on the main thread.
 */
package com.example.module_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.module.common.GetUserScoreCallBack;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.listener.SoftKeyBoardListener;
import com.example.module.common.presenter.UserScoreRecordPresenter;
import com.example.module.common.utils.ToastUtils;
import com.example.module_news.R;
import com.example.module_news.Util;
import com.example.module_news.adapter.NewsCommentsListAdapter;
import com.example.module_news.bean.NewsCommentsInfo;
import com.example.module_news.bean.NewsDetailMoreInfo;
import com.example.module_news.bean.SimpleResult;
import com.example.module_news.contract.NewsDetailContract;
import com.example.module_news.presenter.NewsDetailPresenter;
import com.example.module_news.widget.EmRecyclerView;
import com.example.module_news.widget.SharePop;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * 功能：    内部新闻详情页
 */
@Route(path = "/news/NewsDetailActivity")
public class NewsDetailActivity extends BaseActivity implements NewsDetailContract.View, View.OnClickListener {

    /**
     * Receives this activity for both constructor arguments; every data request and user action
     * goes through it, and its results come back through the View callbacks below.
     */
    NewsDetailPresenter presenter;
    /**
     * Article id from the intent; it is sent with every presenter and score request, and it is
     * parsed as an Integer when the full comment list is opened, so it must hold numeric text
     * there.
     */
    String detailId;
    String categoryId;
    /**
     * The "detailUrl" extra, used only as the share link given to SharePop.
     */
    private String readUrl;
    private String imgUrl;
    private String title;
    /**
     * Starts as the "Link" extra but is replaced by the server link in onGetNewsDetailMore; the
     * read-original button opens whatever value it holds at tap time.
     */
    private String link;
    RelativeLayout img_back;
    TextView likeNumTv;
    ImageView collectIv;
    ImageView shareIv;
    private EmRecyclerView rvNewsCommentsList;    //评论数据
    private UserScoreRecordPresenter userScoreRecordPresenter;
    private EditText etComments;                        //评论编辑框
    private TextView tvCommitComments;                 //评论提交按钮
    private TextView tvShowAllComments;                 //查看所有评论
    private TextView tvNewsCommentCount;                 //评论数
    private TextView tvReadingUrl;                 //阅读原文
    private ImageView ivPhoto;                              //作者照片
    private TextView tvNewsAuthor;                        //新闻作者姓名
    private TextView tvNewsDate;                            //发布时间
    private TextView tvNewsTitle;                            //新闻标题
    private NewsCommentsListAdapter adapter;
    private WebView wvNewsDetail;                       //新闻内容
    /**
     * Backs the adapter and holds at most the first two comments of the latest list.
     */
    private ArrayList<NewsCommentsInfo> commentsList = new ArrayList<>();
    private LinearLayout llFileLayout;                                 //附件layout
    private SharePop sharePop;
    /**
     * Written by the Glide thread in initView and read by mHandler; it is replaced by a bundled
     * image when loading fails and recycled in onDestroy.
     */
    private Bitmap iconBitmap;
    /**
     * Null until onGetNewsDetailMore runs, and the favorite and like taps and their result
     * callbacks do nothing while it is null; afterwards its favorite and like flags and like count
     * are kept in step with the buttons.
     */
    private NewsDetailMoreInfo info;

    /**
     * Counts two minutes of reading; it is cancelled in onDestroy, so leaving earlier sends no
     * duration score request.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recolors the status bar white only above API 21; earlier versions keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }

        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定竖屏

        presenter = new NewsDetailPresenter(this, this);
        setContentView(R.layout.activity_news_detail);


        //获取详情id
        detailId = getIntent().getStringExtra("detailId");
        categoryId = getIntent().getStringExtra("categoryId");
        readUrl = getIntent().getStringExtra("detailUrl");
        imgUrl = getIntent().getStringExtra("imgUrl");
        title = getIntent().getStringExtra("title");
        link = getIntent().getStringExtra("Link");
        // Order matters: initView binds the views that initListener and initData use.
        initView();
        initListener();
        initData();

        // Successful score requests show the server message as a short toast; failures are
        // ignored.
        userScoreRecordPresenter = new UserScoreRecordPresenter(this, new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String msg) {
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void getUserScoreFail(String msg) {

            }
        });
        //访问资讯积分
        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), detailId, "Article", "Article", "", "Android");

        //阅读时长计时：2分钟
        countDownTimer = new CountDownTimer(120000, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                //完成两分钟，请求阅读资讯时长积分
                userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), detailId, "ArticleDuration", "ArticleDuration", "", "Android");
            }
        };
        // Started last, so the two minutes count from the end of setup; onTick is empty and only
        // onFinish has an effect.
        countDownTimer.start();
    }

    private void initView() {
        // Starts loading the X5 browser core that QbSdk.openFileReader uses later; both callbacks
        // only log the outcome.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.e("abcd", "加载内核完成");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.e("abcd", "加载内核是否成功:" + b);
            }
        });
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        likeNumTv = (TextView) findViewById(R.id.likeNumTv);
        collectIv = (ImageView) findViewById(R.id.collectIv);
        shareIv = (ImageView) findViewById(R.id.shareIv);
        tvCommitComments = (TextView) findViewById(R.id.commentCommit_Tv);
        etComments = (EditText) findViewById(R.id.comment_Et);
        wvNewsDetail = (WebView) findViewById(R.id.wv_news_detail);
        llFileLayout = (LinearLayout) findViewById(R.id.ll_news_file_layout);
        tvReadingUrl = (TextView) findViewById(R.id.tv_reading_url);
        tvNewsCommentCount = (TextView) findViewById(R.id.tv_comments_count);
        tvShowAllComments = (TextView) findViewById(R.id.tv_show_all_comments);
        rvNewsCommentsList = (EmRecyclerView) findViewById(R.id.rv_news_comment);
        //item动画
        rvNewsCommentsList.setItemAnimator(new DefaultItemAnimator());
        //layoutManager
        rvNewsCommentsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsCommentsListAdapter(this, commentsList);
        rvNewsCommentsList.setAdapter(adapter);
        tvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
        tvNewsAuthor = (TextView) findViewById(R.id.tv_news_author);
        tvNewsDate = (TextView) findViewById(R.id.tv_news_date);
        ivPhoto = (ImageView) findViewById(R.id.iv_news_img);

        // The share popup gets the intent title and readUrl; onClick dims the window to 0.5 when
        // showing it, and this dismiss listener restores full opacity.
        sharePop = new SharePop(this, title, readUrl);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide's blocking get() must not run on the main thread, hence the worker; it
                    // decodes the cover at 150 by 150 pixels with no disk caching. On failure
                    // iconBitmap stays null, and message 0 is still sent so mHandler can
                    // substitute the default image.
                    iconBitmap = Glide.with(NewsDetailActivity.this)
                            .load(imgUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(150, 150)
                            .get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 0;
                message.obj = iconBitmap;
                mHandler.sendMessage(message);
            }
        }).start();

    }

    private void initListener() {
        img_back.setOnClickListener(this);
        likeNumTv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        tvReadingUrl.setOnClickListener(this);
        tvShowAllComments.setOnClickListener(this);
        tvCommitComments.setOnClickListener(this);
        //监听键盘
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            // While the soft keyboard is up, the like, favorite and share buttons are hidden; they
            // return when it closes.
            @Override
            public void keyBoardShow(int height) {
                //监听到键盘弹起，隐藏点赞、收藏、分享按钮
                likeNumTv.setVisibility(View.GONE);
                collectIv.setVisibility(View.GONE);
                shareIv.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                likeNumTv.setVisibility(View.VISIBLE);
                collectIv.setVisibility(View.VISIBLE);
                shareIv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initData() {
        // The loading dialog stays up until onGetNewsDetail, onLogout or onConnectError dismisses
        // it.
        dialog.show();
        Log.e("detailId", detailId);
        presenter.getNewsDetail(detailId);
        presenter.getDetailMore(detailId, categoryId, "", "");
        // onAddComments repeats this exact request after a comment is posted, so both loads use
        // identical arguments.
        presenter.getNewsCommentsList(detailId, "Article", "", "", "", "", "", 0, "3");

    }

    //加载视图
    private void loadView(final NewsDetailMoreInfo info) {
        // Everything below assumes getData() is present; when info itself is null, only the share
        // listener at the end is set.
        if (info != null) {
            //是否收藏
            if ("true".equals(info.getData().getIsFavoriteId())) {
                collectIv.setBackgroundResource(R.mipmap.shoucang_select);
            }
            //是否点赞
            if ("true".equals(info.getData().isIsThumbsUp())) {
                likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.dianzan_select), null, null, null);
            }
            if (info.getData().getThumbsUpCount() == 0) {
                likeNumTv.setText("0");
            } else {
                likeNumTv.setText(info.getData().getThumbsUpCount() + "");
            }
            //title
            tvNewsTitle.setText(info.getData().getName());
            //date
            String[] date = info.getData().getCreateDate().split(" ");
            // Only the text before the first space is shown, so a date-and-time value shows just
            // its date part, and a value without a space is shown whole.
            tvNewsDate.setText(date[0] + "");
            //作者
            tvNewsAuthor.setText(info.getData().getAuthor());
            //头像
            Log.e("xxxxxxxxxxx", String.valueOf(info.getData().getUserPhoto()));
            // The avatar URL is logged before loading; a null photo is logged as the text "null".
            Glide.with(this).load(info.getData().getUserPhoto()).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivPhoto);
            //加载附件
            if (!TextUtils.isEmpty(info.getData().getAttachmentUrl())) {
                //模拟附件
                final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.news_file_layout, null);
                //文件名
                final TextView tvName = (TextView) layout.findViewById(R.id.meeting_file_name);
                // A row is added only for a non-empty attachment URL, and each such call of
                // loadView adds one more row to llFileLayout.
                tvName.setText(info.getData().getAttachmentName());
                //附件图标
                final ImageView ivType = (ImageView) layout.findViewById(R.id.img_news_file_item);
                String attachmentUrl = info.getData().getAttachmentUrl();
                String fileType = Util.getFileType(attachmentUrl);
                // The icon is chosen from the extension Util.getFileType returns, ignoring case;
                // png and jpg load the attachment itself as the icon, and any other type keeps the
                // layout's default image.
                if (!TextUtils.isEmpty(fileType)) {
                    if (fileType.equalsIgnoreCase("pdf")) {
                        ivType.setBackgroundResource(R.mipmap.file_type_pdf);
                    } else if (fileType.equalsIgnoreCase("ppt")) {
                        ivType.setBackgroundResource(R.mipmap.file_type_ppt);
                    } else if (fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx")) {
                        ivType.setBackgroundResource(R.mipmap.file_type_word);
                    } else if (fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx")) {
                        ivType.setBackgroundResource(R.mipmap.file_type_ecel);
                    } else if (fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("jpg")) {
                        Glide.with(this).load(info.getData().getAttachmentUrl()).into(ivType);
                    }
                }
                //文件大小
                final TextView tvSize = (TextView) layout.findViewById(R.id.file_size);
                tvSize.setText("0.1M");
                // Captured for the download thread, which needs the activity to find its storage
                // directory.
                final Activity activity = this;
                //点击下载附件并用文件阅读器打开
                layout.setOnClickListener(v -> {
                    // Each tap starts a new download thread; the file is then opened on the main
                    // thread through mHandler message 1.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String[] split = info.getData().getAttachmentUrl().split("/");
                            String path = "";
                            // API 19 and up save under the app's own external files directory;
                            // older versions use a "file" folder on shared external storage.
                            if (Build.VERSION.SDK_INT >= 19) {
                                path = activity.getExternalFilesDir("").getAbsolutePath() + "/";
                                android.util.Log.i("abcd", "走了if存储目录为" + activity.getExternalFilesDir("").getAbsolutePath() + "/");
                            } else {
                                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/file/";
                                android.util.Log.i("abcd", "走了else存储目录为" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/file/");
                            }
                            // The saved name joins the attachment name and the URL's last path
                            // segment, e.g. name "Report" with a URL ending "/docs/a.pdf" gives
                            // "Reporta.pdf".
                            String fileName = info.getData().getAttachmentName() + split[split.length - 1];
                            // Ends the tap with no message when the name would resolve outside
                            // path, such as one containing "../".
                            if (!isInsideFolder(path, fileName)) {
                                return;
                            }
                            int i = Util.downFile(info.getData().getAttachmentUrl(), path, fileName);
                            // Only return codes 0 and 1 from Util.downFile lead to opening the
                            // file; any other code ends the thread silently.
                            if (i == 0 || i == 1) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = path + fileName;
                                mHandler.sendMessage(message);
                            }
                        }
                    }).start();
                });
                //添加到文件列表
                llFileLayout.addView(layout);
            }
        }
        // This listener is set whether or not info is null, so every share tap in the popup
        // requests the share score.
        sharePop.setClickShareListener(new SharePop.ClickShareListener() {
            @Override
            public void onClickShare() {
                userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), detailId, "Share", "Share", "", "Android");

            }
        });

    }

    @Override
    public void onLogout() {
        // Both failure callbacks only close the loading dialog; whatever was already shown stays
        // on screen.
        dialog.dismiss();
    }

    @Override
    public void onConnectError() {
        dialog.dismiss();
    }

    @Override
    public void onGetNewsDetail(String msg) {
        dialog.dismiss();
        // The presenter returns the article as a URL, which the WebView loads; DOM storage is
        // switched on right after the load call.
        wvNewsDetail.loadUrl(msg);
        WebSettings settings = wvNewsDetail.getSettings();
        //设置WebView可以访问DOM storage接口
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void onGetNewsDetailMore(NewsDetailMoreInfo info) {
        // Stored first so the click handlers and result callbacks can use it.
        this.info = info;
        loadView(info);
        // Replaces the intent's "Link" value; an empty server link hides the read-original button,
        // while a non-empty one leaves it visible.
        link = info.getData().getLink();
        if (TextUtils.isEmpty(link)) {
            tvReadingUrl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddFavorite(SimpleResult result) {
        if (info != null && result != null) {
            // Type 1 counts as success here and in the other result callbacks; any other type only
            // shows the server message.
            if (result.getType() == 1) {
                info.getData().setIsFavoriteId("true");
                collectIv.setBackgroundResource(R.mipmap.shoucang_select);
                //取消收藏时候取出值
                info.getData().setFavoriteId(String.valueOf(result.getData().toString()));

                //收藏成功，获取积分
                userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), detailId, "Collection", "Collection", "", "Android");


            }
            ToastUtils.showShortToastSafe(result.getMessage());
            Log.e("sx", "添加收藏：" + result.getMessage());
        }
    }

    @Override
    public void onThumbsUpNews(SimpleResult result) {
        if (info != null && result != null) {
            if (result.getType() == 1) {
                info.getData().setIsThumbsUp("true");
                likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.dianzan_select), null, null, null);
                // The count is updated locally, e.g. 5 becomes 6, instead of fetching the detail
                // again; onCancelThumbsUp subtracts one the same way.
                info.getData().setThumbsUpCount(info.getData().getThumbsUpCount() + 1);
                likeNumTv.setText(info.getData().getThumbsUpCount() + "");
            }
            ToastUtils.showShortToastSafe(result.getMessage());
            Log.e("abcd", result.getMessage());
        }
    }

    @Override
    public void onCancelFavorite(SimpleResult result) {
        if (info != null && result != null) {
            if (result.getType() == 1) {
                info.getData().setIsFavoriteId("false");
                collectIv.setBackgroundResource(R.mipmap.shoucang);
            }
            ToastUtils.showShortToastSafe(result.getMessage());
            Log.e("sx", "取消收藏：" + result.getMessage());
        }
    }

    @Override
    public void onCancelThumbsUp(SimpleResult result) {
        if (info != null && result != null) {
            if (result.getType() == 1) {
                info.getData().setIsThumbsUp("false");
                likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.dianzan), null, null, null);
                info.getData().setThumbsUpCount(info.getData().getThumbsUpCount() - 1);
                likeNumTv.setText(info.getData().getThumbsUpCount() + "");
            }
            ToastUtils.showShortToastSafe(result.getMessage());
        }
    }

    @Override
    public void onGetCommentsList(ArrayList<NewsCommentsInfo> list) {
        if (list != null) {
            commentsList.clear();

            tvNewsCommentCount.setText("全部评价 " + "(" + String.valueOf(list.size()) + ")");
            // At most two comments are shown while the header counts the whole list, e.g. 3
            // returned comments give "(3)", show the first two and reveal the show-all link; with
            // fewer than two, the received list is used as it is.
            if (list.size() >= 2) {
                commentsList.add(list.get(0));
                commentsList.add(list.get(1));
            } else {
                commentsList = list;
            }
            // The show-all link is only made visible here and is never hidden again.
            if (list.size() > 2) {
                tvShowAllComments.setVisibility(View.VISIBLE);
            }
            adapter.refreshDatas(commentsList);
        }

    }

    @Override
    public void onAddComments(SimpleResult result) {

        if (result != null) {
            // On success it clears and unfocuses the box, hides the keyboard, reloads the comment
            // preview and requests the comment score.
            if (result.getType() == 1) {
                etComments.setText("");
                etComments.clearFocus();

                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etComments.getWindowToken(), 0);
                //重新获取评论
                presenter.getNewsCommentsList(detailId, "Article", "", "", "", "", "", 0, "3");
                //评论获取积分
                userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), detailId, "Viewpoint", "Viewpoint", "", "Android");
            }

            ToastUtils.showShortToastSafe(result.getMessage());
        }

    }

    /**
     * Sets the opacity of the whole window; 0.5 dims the page behind the share popup, and 1
     * restores it.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Resolves both paths to canonical form and accepts the file only if it lies beneath the
     * folder, e.g. folder "/a/b/" with "../x" resolves to "/a/x", which lacks the "/a/b/" prefix,
     * so the result is false; an IOException also gives false.
     */
    private static boolean isInsideFolder(String folder, String fileName) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.shareIv) {
            //分享
            if (sharePop != null) {
                sharePop.showAtLocation(shareIv, Gravity.BOTTOM, 0, 0);
                setBackgroundAlpha(0.5f);
            }
        } else if (id == R.id.collectIv) {
            //收藏:已收藏点击取消，未收藏点击添加
            if (info != null) {
                // Favorite taps go by the cached flag: "false" adds, "true" cancels with the
                // stored favorite id, and any other value does nothing.
                if ("false".equalsIgnoreCase(info.getData().getIsFavoriteId())) {
                    presenter.addFavorite(detailId, "1", info.getData().getName());
                } else if ("true".equalsIgnoreCase(info.getData().getIsFavoriteId())) {
                    presenter.cancelFavorite(String.valueOf(info.getData().getFavoriteId()));
                    android.util.Log.i("abcd", "取消收藏，取出id " + info.getData().getFavoriteId());
                }
            }
        } else if (id == R.id.likeNumTv) {
            //点赞
            if (info != null) {
                // Unlike the favorite check, any like flag other than "false", null included,
                // sends a cancel request.
                if ("false".equalsIgnoreCase(info.getData().isIsThumbsUp())) {
                    presenter.ThumbsUpNews(detailId, "Article", "");
                } else {
                    presenter.cancelThumbsUpNews(detailId, "Article", "");
                }
            }
        } else if (id == R.id.commentCommit_Tv) {
            //回复(发布新评论)
            if (!TextUtils.isEmpty(etComments.getText().toString())) {
                // The same text is passed in two argument positions; an empty box only shows a
                // prompt toast.
                presenter.addComment(detailId, "", "Article", etComments.getText().toString(), etComments.getText().toString(), "");
            } else {
                ToastUtils.showShortToastSafe(getString(R.string.please_edit_comments));
            }
        } else if (id == R.id.tv_show_all_comments) {
            //查看所有评论
            Intent intent = new Intent(this, NewsCommentsListActivity.class);
            // Integer.valueOf needs detailId to be numeric text and throws NumberFormatException
            // otherwise.
            intent.putExtra("MainId", Integer.valueOf(detailId));
            startActivity(intent);
        } else if (id == R.id.tv_reading_url) {
            //阅读原文，跳转到原文页面
            Intent i = new Intent(this, WebActivity.class);
            // Opens the current link, which onGetNewsDetailMore may have replaced.
            i.putExtra("URL", link);
            i.putExtra("Title", "阅读原文");
            startActivity(i);
        } else if (id == R.id.img_back) {
            finish();
        }
    }

    //0：设置分享图标；1：用文件阅读器打开已下载的附件
    Handler mHandler = new Handler() {
        // Built as a field while the activity is constructed on the main thread, so messages are
        // handled there and the worker threads post to it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // initView always sends message 0; when the cover failed to load, the bundled image
            // becomes iconBitmap, so the popup gets an icon in both cases.
            if (msg.what == 0) {
                if (sharePop != null) {
                    if (iconBitmap != null) {
                        sharePop.setIconBitmap(iconBitmap);
                    } else {
                        //加载默认图
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.video_no_img);
                        iconBitmap = bitmap;
                        sharePop.setIconBitmap(iconBitmap);
                    }
                }
            } else if (msg.what == 1) {
                HashMap<String, String> reader = new HashMap<>();
                // msg.obj carries the downloaded file's full path; the X5 reader opens it with no
                // extra options, and the callback only logs the result.
                QbSdk.openFileReader(NewsDetailActivity.this, (String) msg.obj, reader, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                        android.util.Log.i("abcd", "打开文件-------" + s);
                    }
                });
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the share icon and cancels the timer, so an unfinished countdown cannot send
        // its score request after the activity is gone.
        if (iconBitmap != null) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


}
