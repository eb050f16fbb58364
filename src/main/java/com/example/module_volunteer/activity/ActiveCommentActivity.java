/*
 * Lists the comments of one activity, or the replies under one comment, and posts new ones. Every
 * onResume resets to page 1 and reloads through getCommentRequest, using the MainId and ParentId
 * read from the intent. Posting goes through addComment, which on success clears the input and
 * reloads page 1. Later pages are fetched only after an upward swipe: onTouch then installs a
 * load-more listener that advances the shared page field. Both requests send the user's sign as an
 * ASPXAUTH header and show a 401 dialog when the response Type is "401".
 */
package com.example.module_volunteer.activity;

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

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_volunteer.Constants;
import com.example.module_volunteer.R;
import com.example.module_volunteer.adapter.ActiveCommentAdapter;
import com.example.module_volunteer.bean.ActiveComment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more and touch listener for the comment list.
 */
public class ActiveCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    private EasyRecyclerView photoComment_Rv;
    private ImageView noDataIv;
    private EditText comment_Et;
    private TextView commentCommit_Tv;
    private ActiveCommentAdapter activeCommentAdapter;
    private ImageView photoComment_back;
    private TextView titleTv;

    /**
     * Read from the intent on each resume; a non-zero ParentId switches the title and the submit
     * button into reply mode, and 0 is sent as is otherwise.
     */
    private int ParentId = 0;
    private int MainId = 0;
    /**
     * Current page; the response callback reads this field rather than its page argument to decide
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * Passed to the 401 dialog helper and dismissed in onDestroy when not null.
     */
    private AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_comment);
        initViews();
        initClickListener();

    }

    /**
     * Reloading here, not in onCreate, means returning to the screen always shows page 1 again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        initData();

    }

    public void initViews() {
        photoComment_back = (ImageView) findViewById(R.id.photoComment_back);
        titleTv = (TextView) findViewById(R.id.titleTv);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        photoComment_Rv = (EasyRecyclerView) findViewById(R.id.photoComment_Rv);
        photoComment_Rv.setLayoutManager(layoutManager);
        activeCommentAdapter = new ActiveCommentAdapter(this);
        photoComment_Rv.setAdapterWithProgress(activeCommentAdapter);
        photoComment_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.holo_blue_light), ContextCompat.getColor(this, android.R.color.holo_green_light));
        photoComment_Rv.setRefreshListener(this);
        photoComment_Rv.setOnTouchListener(this);
        comment_Et = (EditText) findViewById(R.id.commentInput_Et);
        commentCommit_Tv = (TextView) findViewById(R.id.commentInputCommit_Tv);

    }

    public void initData() {
        if (getIntent() != null) {
            ParentId = getIntent().getIntExtra("ParentId", 0);
            MainId = getIntent().getIntExtra("MainId", 0);
            // Only the non-zero case relabels the screen; with ParentId 0 the layout's own title
            // and button text remain.
            if (ParentId != 0) {
                titleTv.setText("全部回复");
                commentCommit_Tv.setText("回复");
            }
            getCommentRequest(MainId + "", ParentId + "", page);
        }

    }


    public void initClickListener() {
        photoComment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The prompt uses the button's current text, so it reads as the comment or reply wording
        // to match the mode.
        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = comment_Et.getText().toString();
                // Whitespace is stripped only for this check; the text sent to the server is the
                // original input, spaces included.
                if (TextUtils.isEmpty(replaceBlank(comment))) {
                    ToastUtils.showShortToast("请输入" + commentCommit_Tv.getText().toString());
                    return;
                }
                addComment(MainId + "", ParentId + "", comment);
            }
        });

    }

    /**
     * Removes every whitespace character, for example "  a b\n" becomes "ab"; null gives "".
     */
    public static String replaceBlank(String string) {
        String result = "";
        if (string != null) {
            // The \s* branch already matches tabs, carriage returns and newlines, so the other
            // alternatives add nothing to what is removed.
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(string);
            result = matcher.replaceAll("");
        }
        return result;
    }

    /**
     * Pull-to-refresh resets to page 1, so the callback clears the adapter before adding results.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getCommentRequest(MainId + "", ParentId + "", page);
    }


    @Override
    public void onLoadMore() {

    }


    /**
     * 获取评论内容
     *
     * @param page
     */

    public void getCommentRequest(String MainId, String ParentId, final int page) {
        // Asks for 10 comments per page, ordered by Id descending.
        Map<String, String> map = new HashMap<>();
        map.put("MainId", MainId);
        map.put("ParentId", ParentId);
        map.put("Sort", "Id");
        map.put("Order", "desc");
        map.put("Rows", "10");
        map.put("Page", page + "");
        Map<String, String> headsParams = new HashMap<>();
        // The sign is concatenated with "", so a null sign is sent as the text "null" rather than
        // leaving the header out.
        headsParams.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.ACTIVITY_COMMENT_LIST)
                        .addHeads(headsParams)
                        .addParams(map)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject object = new JSONObject(info.getRetDetail());
                        // optString returns "" when Type is absent, so only an explicit "401"
                        // takes this branch.
                        if ("401".equals(object.optString("Type"))) {
                            AlertDialogUtils.show401Dialog(alertDialog, ActiveCommentActivity.this, true);
                            return;
                        }
                        // getJSONObject and getJSONArray throw if Data or List is missing, which
                        // ends this callback before the list is touched.
                        JSONObject jsonObject = object.getJSONObject("Data");
                        List<ActiveComment> commentList = JsonUitl.stringToList(jsonObject.getJSONArray("List").toString(), ActiveComment.class);
                        // On a later page an empty result only shows a no-more toast, and the
                        // items already shown stay in place.
                        if (ActiveCommentActivity.this.page > 1) {
                            if (commentList == null || commentList.size() == 0) {
                                ToastUtils.showShortToast("没有更多数据了");
                            } else {
                                activeCommentAdapter.addAll(commentList, true);
                            }
                        } else {
                            // On page 1 the old items are cleared, then either the no-data image
                            // replaces the list or the list is shown with the new items.
                            activeCommentAdapter.clear();
                            if (commentList.size() == 0) {
                                photoComment_Rv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.VISIBLE);
                            } else {
                                photoComment_Rv.setVisibility(View.VISIBLE);
                                noDataIv.setVisibility(View.GONE);
                                activeCommentAdapter.addAll(commentList, true);
                                // Registers this activity as the load-more listener once page 1
                                // has items.
                                activeCommentAdapter.setMore(null, ActiveCommentActivity.this);
                            }
                        }
                    }

                    // The page field is left unchanged on failure.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        ToastUtils.showShortToast("网络连接出错");
                    }
                }
        );

    }


    /**
     * 新增活动评论
     *
     * @param MainId(对应的活动Id)
     * @param Content(评论内容)
     */


    public void addComment(final String MainId, final String ParentId, String Content) {
        // Posts the activity id, the parent comment id (0 for a top-level comment) and the raw
        // text.
        Map<String, String> map = new HashMap<>();
        map.put("MainId", MainId);
        map.put("ParentId", ParentId);
        map.put("Content", Content);
        Map<String, String> headsParams = new HashMap<>();
        headsParams.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.ACTIVITY_COMMENT_ADD)
                        .addHeads(headsParams)
                        .addParams(map)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String result = info.getRetDetail();
                        JSONObject object = new JSONObject(result);
                        // The same "401" check as the list request; any other response counts as
                        // success here.
                        if ("401".equals(object.optString("Type"))) {
                            AlertDialogUtils.show401Dialog(alertDialog, ActiveCommentActivity.this, true);
                            return;
                        }
                        // Clears the input and hides the keyboard before reloading, so the screen
                        // returns to its reading state.
                        comment_Et.setText("");
                         comment_Et.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                         imm.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);
                        // Resets to page 1 so the reload replaces the list instead of appending to
                        // it.
                        page = 1;
                        //评论成功后重置第一页的数据
                        getCommentRequest("" + MainId, "" + ParentId, page);

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        ToastUtils.showShortToast("评价失败");
                    }
                }
        );

    }


    /**
     * Swipe tracking as in the activity list; 0 means "unset", and a drag more than 50 px upward
     * counts as a swipe.
     */
    float firstY1 = 0, firstY2 = 0;

    /**
     * On ACTION_UP after an upward drag (for example from y 600 to y 500, giving −100), a
     * load-more listener is installed that advances page and requests it; returning false lets the
     * list keep scrolling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0f) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (firstY2 != 0f && firstY2 - firstY1 < -50) {
                    // Uses layout id 0 and a listener that increments the shared page before
                    // calling getCommentRequest, so the response is appended.
                    activeCommentAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page++;
                            getCommentRequest(MainId + "", ParentId + "", page);
                        }
                    });
                }
                firstY1 = 0f;
                firstY2 = 0f;

                break;
        }
        return false;
    }
    /**
     * Dismisses any dialog still held in the field so that it does not outlive the activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(alertDialog!=null)
            alertDialog.dismiss();
    }
}
