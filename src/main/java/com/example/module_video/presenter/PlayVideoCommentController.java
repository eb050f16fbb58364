/*
 * Drives the course comment panel inside a given view. It wires a RecyclerView with a header row,
 * pull-to-refresh and scroll-to-bottom paging, and fetches comments from the course API in pages
 * of 10. Page 1 results go through AddHeaderItem and later pages through AddFooterItem. The field
 * currentPage is shared by refresh, paging, the network callbacks and the post-comment flow.
 * Tapping the header opens a dialog that collects a star rating and text, and a successful post
 * reloads the list from page 1. A server Type of "401" on either request shows the logout dialog
 * and leaves the list untouched.
 */
package com.example.module_video.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.StarRatingBar;
import com.example.module_video.R;
import com.example.module_video.adapter.PlayVideoCommentAdapter;
import com.example.module_video.bean.CourseCommentBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoCommentController {
    /**
     * Passed to the PlayVideoCommentAdapter constructor; this class never adds to it directly,
     * because rows arrive through AddHeaderItem and AddFooterItem.
     */
    private List<CourseCommentBean> CommentList=new ArrayList <>();
    private View view;
    private Context mContext;
    private PlayVideoCommentAdapter playVideoCommentAdapter;
    private RecyclerView evaluate_rcylv;
    private SwipeRefreshLayout evaluate_Srlt;
    private View headview;
    private TextView comment_count;
    private TextView comment_evalute;
    /**
     * initView must run before initData, because the first request's callbacks use the adapter and
     * refresh layout created there; courseId is stored first because initData reads it.
     */
    public PlayVideoCommentController(Context context,View view,String courseId) {
        mContext = context;
        this.courseId=courseId;
        this.view=view;
        initView();
        initData();
    }
    private View header;
    private LinearLayout comment_layout;
    private StarRatingBar commenthead_RatingBar;
    private void initView(){
        evaluate_rcylv = view.findViewById(R.id.evaluate_rcylv);
        evaluate_rcylv.setLayoutManager(new LinearLayoutManager(mContext));
        evaluate_Srlt = view.findViewById(R.id.evaluate_Srlt);
        playVideoCommentAdapter = new PlayVideoCommentAdapter(mContext, CommentList);
        evaluate_rcylv.setAdapter(playVideoCommentAdapter);
        // Inflated with the RecyclerView as parent and attachToRoot false, so the header gets the
        // list's layout params while the adapter decides where to place it.
        header=LayoutInflater.from(mContext).inflate(R.layout.playcomment_head,evaluate_rcylv,false);
        playVideoCommentAdapter.setHeaderView(header);
        comment_evalute = (TextView) header.findViewById(R.id.commenthead_evalute);
        comment_count = (TextView) header.findViewById(R.id.comment_count);
        comment_layout = (LinearLayout) header.findViewById(R.id.comment_layout);
        commenthead_RatingBar = (StarRatingBar) header.findViewById(R.id.commenthead_RatingBar);
        // The whole comment_layout row in the header is the entry point to the comment dialog.
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
        //下拉数据加载……
        evaluate_Srlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(){
                // Refresh always restarts at page 1, so its response takes the AddHeaderItem path.
                currentPage=1;
                getCourseCommentList(courseId, "", currentPage, 10);
            }
        });

        evaluate_rcylv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers only when scrolling stops with the last adapter position visible;
                // positions are 0-based, so with getItemCount() 11, position 10 being visible
                // gives 10 + 1 == 11.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == playVideoCommentAdapter.getItemCount()) {
                    // Skipped while a pull-to-refresh is running, so a page-1 reload and a
                    // next-page load do not overlap.
                    if(!evaluate_Srlt.isRefreshing()){
                        // Status 0 is set before the request and status 2 in both callbacks; what
                        // each value displays is decided by the adapter.
                        playVideoCommentAdapter.changeMoreStatus(0);
                        // The page number goes up before the request and is rolled back if the
                        // call fails.
                        currentPage++;
                        getCourseCommentList(courseId, "", currentPage, 10);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Updated on every scroll so that onScrollStateChanged can compare it when the
                // list settles.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();


            }
        });
    }

    /**
     * Read by refresh, paging and dialog submission, so every request targets the same course.
     */
    private String courseId;
    /**
     * Starts at 0 and is set to 1 by initData before the first request.
     */
    private int  currentPage=0;
    private void initData() {
        currentPage=1;
        getCourseCommentList(courseId, "", currentPage, 10);
    }
    /*
    获取课程评论列表
    * */
    public void getCourseCommentList(String courseId, String KeyWord, int Page, int Rows) {
        // Captures the requested page in a final copy so the callbacks know which page they
        // answer, even if currentPage has moved on by then.
        final int page=Page;
        final Map <String, String> map = new HashMap <>();
        map.put("courseId", courseId);
        map.put("Keyword", KeyWord);
        map.put("Page", String.valueOf(Page));
        map.put("Rows", String.valueOf(Rows));
        Map <String, String> headers = new HashMap <>();
        // The session sign is sent as the ASPXAUTH header; concatenating with an empty string
        // turns a null sign into the text "null" instead of throwing.
        headers.put("ASPXAUTH",""+User.getInstance().getSign());
        // The request is asynchronous, so every list and spinner update happens inside the
        // Callback methods.
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl("https://www.course-api.example/api/mobile/getCourseCommentList")
                        .addParams(map)
                        .addHeads(headers)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Network failures stop the spinner, reset the loading status and
                        // step back the page that was not loaded.
                        String s=info.getRetDetail();
                        evaluate_Srlt.setRefreshing(false);
                        playVideoCommentAdapter.changeMoreStatus(2);
                        // Rolls back only the page this call advanced. For example, if paging from
                        // 2 to 3 fails while currentPage is still 3, it returns to 2; for page 1,
                        // or if a refresh has already reset it, nothing changes.
                        if (page > 1 && currentPage == page) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String s =info.getRetDetail();
                        JSONObject jsonObject=new JSONObject(s);
                        String type = jsonObject.optString("Type");
                        // A Type of "401" shows the logout dialog, and the list, spinner and
                        // loading status stay as they are.
                        if ("401".equals(type)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                        }else {


                            // Data must be present, because getJSONObject throws a JSONException
                            // otherwise, and onSuccess declares that exception.
                            JSONObject data=jsonObject.getJSONObject("Data");
                            String allpage=data.optString("TotalCount");
                            JSONArray Listarray=data.optJSONArray("List");
                            List <CourseCommentBean> courseCommentBeanList= JsonUitl.stringToList(Listarray.toString(),CourseCommentBean.class);
                            // Page 1 goes to AddHeaderItem and later pages to AddFooterItem; the
                            // adapter decides whether rows are replaced or appended.
                            if (page == 1) {//刷新数据

                                playVideoCommentAdapter.AddHeaderItem(courseCommentBeanList);
                            } else {
                                playVideoCommentAdapter.AddFooterItem(courseCommentBeanList);
                            }
                            playVideoCommentAdapter.notifyDataSetChanged();
                            // The refresh spinner is stopped here and on network failure, but not
                            // on a 401.
                            evaluate_Srlt.setRefreshing(false);
                            //改变加载状态
                            playVideoCommentAdapter.changeMoreStatus(2);
                        }
                    }
                }
        );
    }
    /*
    添加课程评价
    * */
    public void AddCourseComment(String courseId, String Content, int Score) {
        // The key is capitalised CourseId here, unlike courseId in the list request.
        final Map<String, String> map = new HashMap <>();
        map.put("CourseId", courseId);
        map.put("Content", Content);
        map.put("Score", String.valueOf(Score));
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl("https://www.course-api.example/api/mobile/AddCourseComment")
                        .addParams(map)
                        .addHeads(headers)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String s=info.getRetDetail();
                        // A network failure only shows a toast; currentPage and the list are not
                        // touched.
                        ToastUtils.showShortToast("评论提交失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String s =info.getRetDetail();
                        JSONObject jsonObject=new JSONObject(s);
                        String type = jsonObject.optString("Type");
                        if ("401".equals(type)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                        }else {
                            // Only Type "1" and "0" are handled; any other value shows no toast
                            // and causes no reload.
                            String retType =jsonObject.getString("Type");
                            String message = jsonObject.getString("Message");
                            if ("1".equals(retType)){
                                ToastUtils.showShortToast("评论提交成功");
                                // After a successful post the list reloads from page 1 and
                                // currentPage is reset.
                                currentPage=1;
                                // courseId here is this method's parameter, which shadows the
                                // field; showCommentDialog passes the field, so both name the same
                                // course.
                                getCourseCommentList(courseId, "", currentPage, 10);
                            }
                            else if ("0".equals(retType)){
                                ToastUtils.showShortToast("提交失败,"+message);
                            }
                        }
                    }
                }
        );

    }
    /*
    课程评论弹出框
    * */
    private int ratingscore =5;
    private void showCommentDialog() {
        final AlertDialog showCommentDialog = new AlertDialog.Builder(mContext).create();
        showCommentDialog.setCanceledOnTouchOutside(true);
        showCommentDialog.show();
        Window window = showCommentDialog.getWindow();
        window.setContentView(R.layout.dialog_comment);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // The dialog takes 80% of the screen width; for example, 1080 px gives 864.
        lp.width = (int) (0.8 * width);
        window.setAttributes(lp);

        // 允许对话框获取焦点并弹出输入法
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 软键盘初始隐藏，弹出时调整布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final StarRatingBar bar = (StarRatingBar) window.findViewById(R.id.dialog_comment_RatingBar);//评分消息
        final EditText comment_et=(EditText)window.findViewById(R.id.dialog_comment_et);
        final TextView comment_recommend = (TextView) window.findViewById(R.id.comment_recommend);
        comment_et.requestFocus();
        Button button=(Button)window.findViewById(R.id.dialog_comment_commit);
        //评分变化监听
        bar.setOnRatingChangeListener(new StarRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast truncates fractions: 3.5 stores 3 but leaves the label unchanged, since
                // each label check needs an exact whole value.
                ratingscore = (int) ratingCount;
                if (ratingCount == 5) {
                    comment_recommend.setText("极佳");
                }
                if (ratingCount == 4) {
                    comment_recommend.setText("推荐");
                }
                if (ratingCount == 3) {
                    comment_recommend.setText("良好");
                }
                if (ratingCount == 2) {
                    comment_recommend.setText("一般");
                }
                if (ratingCount == 1) {
                    comment_recommend.setText("较差");
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交评论框的内容
                if(comment_et.getText().toString().equals("")){
                    ToastUtils.showShortToast("内容不能为空");
                }else{
                    // The dialog closes before the request is sent, so the typed text is lost if
                    // the post fails.
                    showCommentDialog.dismiss();
                    String Content =comment_et.getText().toString();
                    AddCourseComment(courseId,Content,ratingscore);
                }
            }
        });
    }

    /**
     * Written in onScrolled and read in onScrollStateChanged; it stays 0 until the first scroll.
     */
    private int lastVisibleItem;

}
