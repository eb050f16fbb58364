/*
 * Lists the comments of one article, or the replies to one comment, ten rows a page, and posts new
 * text from the input box. The page counter, the noMore flag and commentsList are shared by
 * pull-to-refresh, the scroll listener and the presenter callbacks. Refresh and a successful post
 * reset to page 1, reaching the bottom increments page, and onGetCommentsList clears the list only
 * when page is 1. onConnectError steps page back so that page is requested again next time.
 */
package com.example.module_news.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_news.R;
import com.example.module_news.adapter.NewsCommentsListAdapter;
import com.example.module_news.bean.NewsCommentsInfo;
import com.example.module_news.contract.NewsCommentsContract;
import com.example.module_news.presenter.NewsCommentsPresenter;

import java.util.ArrayList;

/**
 * 全部评论 / 全部回复：MainId 为资讯id，ParentId 不为 0 时列出这条评论的回复，发表的也是回复。
 */
public class NewsCommentsListActivity extends NewsBaseActivity implements NewsCommentsContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Article id from the "MainId" extra, 0 when the extra is absent.
     */
    private int MainId = 0;
    /**
     * 0 selects top-level comments; any other value selects that comment's replies and is also
     * sent as the parent of posted text.
     */
    private int ParentId = 0;
    private int page = 1;
    /**
     * Set once a page returns fewer than 10 rows or none; it stops load-more until a refresh or a
     * post clears it.
     */
    private boolean noMore = false;
    private NewsCommentsPresenter presenter;
    private SwipeRefreshLayout commentsSrl;
    private RecyclerView commentsRv;
    private ImageView noDataIv;
    private EditText etComments;
    private TextView tvCommit;
    private NewsCommentsListAdapter adapter;
    private ArrayList<NewsCommentsInfo> commentsList = new ArrayList<>();
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_comments_list);
        MainId = getIntent().getIntExtra("MainId", 0);
        ParentId = getIntent().getIntExtra("ParentId", 0);
        presenter = new NewsCommentsPresenter(this, this);
        initView();
        getComments();
    }

    private void initView() {
        initTitleView((RelativeLayout) findViewById(R.id.news_comments_title));
        noDataIv = (ImageView) findViewById(R.id.news_comments_noData);
        etComments = (EditText) findViewById(R.id.news_comments_et);
        tvCommit = (TextView) findViewById(R.id.news_comments_commit);
        commentsSrl = (SwipeRefreshLayout) findViewById(R.id.news_comments_srl);
        commentsSrl.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        commentsSrl.setOnRefreshListener(this);
        commentsRv = (RecyclerView) findViewById(R.id.news_comments_rv);
        commentsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsCommentsListAdapter(this, commentsList);
        commentsRv.setAdapter(adapter);
        // 滑到底部时加载下一页
        commentsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has stopped, the list cannot move further down,
                // no refresh is running and more pages may exist. Example: page 2 returned 10
                // rows, so the next stop at the bottom requests page 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMore && !commentsSrl.isRefreshing()
                        && !recyclerView.canScrollVertically(1)) {
                    page++;
                    getComments();
                }
            }
        });
        // initTitleView above must run first, since it is what sets titleName.
        if (ParentId != 0) {
            titleName.setText("全部回复");
            tvCommit.setText("回复");
        } else {
            titleName.setText("全部评论");
        }
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etComments.getText().toString();
                // Input of only whitespace is rejected, though the untrimmed text is what gets
                // sent.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtils.showShortToast(getString(R.string.please_edit_comments));
                    return;
                }
                // NewsSource 的参数顺序：MainId, ParentId, Type, Title, Content, ClssCode
                presenter.addComments(MainId + "", ParentId + "", "Article", content, content, "");
            }
        });
    }

    private void getComments() {
        // The page size "10" must match the 10 checked in onGetCommentsList, or noMore would be
        // set too early or too late.
        presenter.getNewsCommentsList(MainId + "", "Article", ParentId + "", "", "", "", "", page, "10");
    }

    @Override
    public void onRefresh() {
        page = 1;
        noMore = false;
        getComments();
    }

    @Override
    public void onGetCommentsList(ArrayList<NewsCommentsInfo> list) {
        commentsSrl.setRefreshing(false);
        // On page 1 the old rows are dropped before adding, so a refresh replaces the list instead
        // of appending to it.
        if (page == 1) {
            commentsList.clear();
        }
        if (list == null || list.size() == 0) {
            noMore = true;
            if (page > 1) {
                ToastUtils.showShortToast("没有更多了");
            }
        } else {
            commentsList.addAll(list);
            // Example: 7 rows on page 3 mark the last page, so noMore becomes true. Exactly 10
            // rows leave it false; the next, empty page then sets it and shows the toast.
            noMore = list.size() < 10;
        }
        // The empty-state image shows whenever nothing is listed, including after a refresh that
        // returned no rows.
        noDataIv.setVisibility(commentsList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.refreshDatas(commentsList);
    }

    @Override
    public void onConnectError() {
        commentsSrl.setRefreshing(false);
        if (page > 1) {
            // Undoes the scroll listener's increment so scrolling to the bottom again retries the
            // same page; page 1 stays 1.
            page--;
        }
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void onAddComments() {
        etComments.setText("");
        etComments.clearFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etComments.getWindowToken(), 0);
        //重新获取评论
        page = 1;
        // Posting reloads from page 1 so the new comment appears; noMore is cleared because the
        // total has changed.
        noMore = false;
        getComments();
    }

    @Override
    public void onLogout() {
        AlertDialogUtils.show401Dialog(alertDialog, this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
