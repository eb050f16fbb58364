/*
 * Shows the comments of a photo, or the replies to one comment when a nonzero "ParentId" extra is
 * given, and lets the user post a new comment or reply. Page 1 is requested with `true` on resume,
 * on pull-to-refresh and after a successful post. The presenter answers through `refreshComment`,
 * which replaces the list, or `loadComment`, which appends to it. Loading further pages is armed
 * by the touch handler: an upward drag of more than 50 pixels installs a load-more listener that
 * increments `page` and requests it with `false`.
 */
package com.example.module_photowall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.PhotoCommentAdapter;
import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoDetailContract;
import com.example.module_photowall.presenter.PhotoDetailPresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/photo/PhotoCommentActivity")
public class PhotoCommentActivity extends BaseActivity implements PhotoDetailContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    private ImageView photoComment_back, noDataIv;
    private EasyRecyclerView photoComment_Rv;
    private EditText comment_Et;
    private TextView commentCommit_Tv, titleTv;
    private PhotoCommentAdapter photoCommentAdapter;
    /**
     * Zero means top-level comments. Any other value switches the title and button text to reply
     * mode, and the id is sent with every fetch and post.
     */
    private int ParentId = 0;
    private int MainId = 0;
    private PhotoDetailContract.Presenter photoDetailPresenter;
    private AlertDialog alertDialog;
    /**
     * The page number for the next fetch. It is reset to 1 on every full reload and incremented
     * only by the load-more listener set in `onTouch`.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_comment);
        initViews();
        initClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the first page and recreates
        // the presenter in `initData`.
        page = 1;
        initData();
    }

    public void initViews() {
        photoComment_back = (ImageView) findViewById(R.id.photoComment_back);
        titleTv = (TextView) findViewById(R.id.titleTv);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        photoComment_Rv = (EasyRecyclerView) findViewById(R.id.photoComment_Rv);
        photoComment_Rv.setLayoutManager(manager);
        photoCommentAdapter = new PhotoCommentAdapter(this);
        photoComment_Rv.setAdapterWithProgress(photoCommentAdapter);
        photoComment_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        photoComment_Rv.setRefreshListener(this);
        photoComment_Rv.setOnTouchListener(this);
        comment_Et = (EditText) findViewById(R.id.commentInput_Et);
        commentCommit_Tv = (TextView) findViewById(R.id.commentInputCommit_Tv);
    }

    public void initData() {
        photoDetailPresenter = new PhotoDetailPresenter(this);
        if (getIntent() != null) {
            ParentId = getIntent().getIntExtra("ParentId", 0);
            MainId = getIntent().getIntExtra("MainId", 0);
            if (ParentId != 0) {
                titleTv.setText("全部回复");
                commentCommit_Tv.setText("回复");
            }
            photoDetailPresenter.getPhotoCommentRequest(MainId + "", ParentId + "", page, true);
        }
    }

    public void initClickListener() {
        photoComment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = comment_Et.getText().toString();
                // Whitespace is stripped only for this emptiness test. For example, "  \n" becomes
                // "" and is rejected, while the text that gets posted keeps its original spacing.
                if (TextUtils.isEmpty(replaceBlank(commentContent))) {
                    ToastUtils.showShortToast("请输入" + commentCommit_Tv.getText().toString());
                    return;
                }
                photoDetailPresenter.addPhotoCommentRequest(MainId + "", ParentId + "", commentContent);
            }
        });
    }

    /**
     * 去除空白字符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The `\s*` alternative matches every whitespace run, so all spaces, tabs and line
            // breaks are removed.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void onRefresh() {
        page = 1;
        photoDetailPresenter.getPhotoCommentRequest(MainId + "", ParentId + "", page, true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void getDetailSuccess(PhotoListBean photoListBean) {
    }

    @Override
    public void getDetailFail(int page, String message) {

    }

    @Override
    public void getDetailError(String error) {

    }

    @Override
    public void thumbsUpCreateFail(String s) {

    }

    @Override
    public void thumbsUpCreateSuccess() {

    }

    @Override
    public void loadComment(List<PhotoCommentBean> stateList) {
        // A null or empty page means the end was reached, so the existing items stay and only a
        // toast is shown.
        if (stateList == null || stateList.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            photoCommentAdapter.addAll(stateList, true);
        }
    }

    @Override
    public void refreshComment(List<PhotoCommentBean> stateList) {
        // Replaces the whole list. An empty result hides the list and shows the no-data image
        // instead.
        photoCommentAdapter.clear();
        if (stateList.size() == 0) {
            photoComment_Rv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            photoComment_Rv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            photoCommentAdapter.addAll(stateList, true);
            photoCommentAdapter.setMore(null, this);
        }
    }

    @Override
    public void showPhotoCommentError(String message) {
        // "401" opens the shared 401 dialog, and any other message shows a generic fetch-failure
        // toast.
        if (message.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast("评价获取失败");
        }
    }

    @Override
    public void addCommentSuccess() {
        ToastUtils.showShortToast("评价成功");
        comment_Et.setText("");
        comment_Et.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);          // 隐藏键盘
        page = 1;
        // After posting, the keyboard is hidden and page 1 is fetched again, so the new comment
        // appears in a fresh list.
        photoDetailPresenter.getPhotoCommentRequest(MainId + "", ParentId + "", page, true);
    }

    @Override
    public void addComentFail(String message) {
        if (message.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast("评价失败");
        }
    }

    @Override
    public void setPresenter(PhotoDetailContract.Presenter presenter) {
        this.photoDetailPresenter = presenter;
    }

    /**
     * `firstY1` holds the Y where the current gesture started, and `firstY2` the Y of its latest
     * move. Both return to 0 after each finger-up.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A negative difference means the finger moved up. For example, going down at 800
                // and last moving at 700 gives -100, which passes the -50 threshold.
                float y = firstY2 - firstY1;
                // 上滑超过 50 像素时开启加载更多
                if (firstY2 != 0 && y < -50) {
                    photoCommentAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page++;
                            photoDetailPresenter.getPhotoCommentRequest(MainId + "", ParentId + "", page, false);
                        }
                    });
                }
                firstY1 = 0;
                firstY2 = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                // If the down event was not seen, the first move becomes the starting point.
                if (firstY1 == 0)
                    firstY1 = event.getY();
                firstY2 = event.getY();
                break;
        }
        // Always returns false, so the list still receives every event and scrolls normally.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the 401 dialog if one was shown, before the activity goes away.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
