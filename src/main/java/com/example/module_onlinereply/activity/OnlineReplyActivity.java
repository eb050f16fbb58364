/*
 * Shows the current user's challenge summary and a paged list of challenge records for a chosen
 * month, and opens a fixed exam from a button. The activity builds its views first, then posts two
 * requests: one fills the count, credit and rank text views, and the other fills the list adapter
 * ten rows per page. The fields currentPage and month are shared state. The month picker,
 * pull-to-refresh, onStart and load-more each set them and then call the list request, whose
 * callbacks read them to decide whether to replace, append or roll back a page.
 */
package com.example.module_onlinereply.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.widget.CircleImageView;
import com.example.module_onlinereply.R;
import com.example.module_onlinereply.adapter.AnswerRecordAdapter;
import com.example.module_onlinereply.adapter.MouthAdapter;
import com.example.module_onlinereply.bean.ChallangeRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered under this ARouter path so other modules can open the screen by its path string.
 */
@Route(path = "/onlinereply/OnlineReplyActivity")
public class OnlineReplyActivity extends BaseActivity {
    Button startChallangeBtn;
    EasyRecyclerView challangeRv;

    AnswerRecordAdapter answerRecordAdapter;
    RelativeLayout challangeBackRat;
    private CircleImageView challangeAvatarIv;
    private TextView challangeNameTv;
    private TextView challangeCountTv;
    private TextView getCreditTv;
    private TextView newRankTv;
    private TextView mouthTv;
    private LinearLayout selectMouthLat;
    /**
     * The page most recently requested for the list. Each reset sets it to 1, load-more raises it,
     * and onFailure can move it back.
     */
    private int currentPage = 1;
    /**
     * The month sent to the server, from 1 to 12; its label is mouthList.get(month - 1).
     */
    private int month;
    /**
     * Twelve month labels in calendar order, so index i is month i + 1; the popup grid uses the
     * same order.
     */
    List<String> mouthList = new ArrayList<>();
    /**
     * Created once in initPopMenu and reused; the month selector toggles it.
     */
    private PopupWindow popMenu;
    ImageView challangeNoDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before loadDatas runs, since the request callbacks write into them.
        setContentView(R.layout.layout_challange_info);
        initViews();
        loadDatas();


    }

    /**
     * Builds the month picker popup over a grid of the given labels. Picking position p sets month
     * to p + 1 (position 4 gives month 5), shows that label, reloads page 1 and closes the popup.
     */
    private void initPopMenu(final List<String> mouths) {
        View popView = View.inflate(this, R.layout.popwin_supplier_list, null);
        GridView mouthGv = (GridView) popView.findViewById(R.id.mouthGv);
        final MouthAdapter mouthAdapter = new MouthAdapter(mouths, this);
        mouthGv.setAdapter(mouthAdapter);
        mouthGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPage = 1;
                month = position + 1;
                mouthTv.setText(mouths.get(position));
                getGetMyChallengeList("1", "6", "" + month, currentPage);
                popMenu.dismiss();
            }
        });
        popMenu = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets taps outside the popup
        // dismiss it; focusable lets the popup take focus.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setFocusable(true);
        popMenu.setAnimationStyle(R.style.popwin_anim_style);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and again each time the screen returns to view. This
        // refetches the list for the current month from page 1.
        currentPage = 1;
        getGetMyChallengeList("1", "6", "" + month, currentPage);
    }

    public void initViews() {
        selectMouthLat = (LinearLayout) findViewById(R.id.selectMouthLat);
        mouthList.add("一月");
        mouthList.add("二月");
        mouthList.add("三月");
        mouthList.add("四月");
        mouthList.add("五月");
        mouthList.add("六月");
        mouthList.add("七月");
        mouthList.add("八月");
        mouthList.add("九月");
        mouthList.add("十月");
        mouthList.add("十一月");
        mouthList.add("十二月");
        mouthTv = (TextView) findViewById(R.id.mouthTv);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2, month becomes 3, and the label shown is
        // mouthList.get(2).
        month = calendar.get(Calendar.MONTH) + 1;
        mouthTv.setText(mouthList.get(month - 1));
        // The popup must exist before the selector click listener below can run, because that
        // listener calls popMenu directly.
        initPopMenu(mouthList);
        challangeBackRat = (RelativeLayout) findViewById(R.id.challangeBackRat);
        challangeNoDataIv = (ImageView) findViewById(R.id.challangeNoDataIv);
        challangeNameTv = (TextView) findViewById(R.id.challangeNameTv);
        challangeAvatarIv = (CircleImageView) findViewById(R.id.challangeAvatarIv);
        challangeCountTv = (TextView) findViewById(R.id.challangeCountTv);
        getCreditTv = (TextView) findViewById(R.id.getCreditTv);
        newRankTv = (TextView) findViewById(R.id.newRankTv);

        startChallangeBtn = (Button) findViewById(R.id.startChallangeBtn);
        challangeRv = (EasyRecyclerView) findViewById(R.id.challange_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        challangeRv.setLayoutManager(manager);
        answerRecordAdapter = new AnswerRecordAdapter(this);
        challangeRv.setAdapterWithProgress(answerRecordAdapter);

        challangeRv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary)
                , ContextCompat.getColor(this, android.R.color.holo_blue_light), ContextCompat.getColor(this, android.R.color.holo_green_light));

        // The default avatar drawable shows while the user photo loads and also when it fails to
        // load.
        Glide.with(this).load(User.getInstance().getUserPhoto())
                .error(R.drawable.avatar)
                .placeholder(R.drawable.avatar).into(challangeAvatarIv);

        challangeNameTv.setText(User.getInstance().getUsername());

        // Sets the footer layouts for the end of data, a load error and the load-more state.
        answerRecordAdapter.setNoMore(R.layout.layout_load_no_more);
        answerRecordAdapter.setError(R.layout.layout_load_error);
        answerRecordAdapter.setMore(R.layout.layout_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request, and a failed request moves
                // currentPage back.
                currentPage++;
                getGetMyChallengeList("1", "6", "" + month, currentPage);
            }
        });

        // Pull-to-refresh restarts at page 1 for the selected month, so the success callback
        // replaces the list rather than appending to it.
        challangeRv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getGetMyChallengeList("1", "6", "" + month, currentPage);
            }
        });


        // An upward swipe re-registers the load-more listener
        challangeRv.setOnTouchListener(new View.OnTouchListener() {
            // Y of the gesture start and of the latest move. A value of 0 means unset, so a touch
            // that starts exactly at Y 0 is treated as unset.
            float firstY1 = 0;
            float firstY2 = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        firstY1 = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // If ACTION_DOWN was not seen and firstY1 is still 0, the first move
                        // stands in as the start point.
                        if (firstY1 == 0) {
                            firstY1 = event.getY();
                        }
                        firstY2 = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (firstY2 != 0) {
                            // A negative delta means the finger moved up. For example, down at 600
                            // with the last move at 520 gives -80, which passes the -50 threshold,
                            // while a 30-pixel upward move does not.
                            if (firstY2 - firstY1 < -50) {
                                answerRecordAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        currentPage++;
                                        getGetMyChallengeList("1", "6", "" + month, currentPage);
                                    }
                                });
                            }
                        }
                        // Both values are reset so the next gesture starts fresh.
                        firstY1 = firstY2 = 0;
                        break;
                }
                // Returning false leaves the event to the list's own handling, so scrolling and
                // pull-to-refresh still work.
                return false;
            }
        });

        startChallangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the exam detail screen by route path, passing a fixed exam id string under
                // EXAM_ID.
                ARouter.getInstance().build("/examdetail/ExamDetailActivity").withSerializable("EXAM_ID", "44").navigation();
            }
        });

        challangeBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        selectMouthLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the popup: it shows below the month selector, or is dismissed if it is
                // already showing.
                if (!popMenu.isShowing()) {
                    popMenu.showAsDropDown(selectMouthLat);

                } else {
                    popMenu.dismiss();
                }
            }
        });

    }

    /**
     * Requests the summary and the first page for the current month; onStart also requests page 1
     * after onCreate.
     */
    public void loadDatas() {

        getGetMyChallengeInfo("1", "6");
        getGetMyChallengeList("1", "6", "" + month, currentPage);

    }

    /**
     * Posts the list request for one page of ten rows for the given month. The month parameter
     * shadows the field, and page is captured as final so the callbacks can compare it with
     * currentPage when the response arrives.
     */
    public void getGetMyChallengeList(String TypeId, String ExamTypeId, String month, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("TypeId", "" + TypeId);
        map.put("ExamTypeId", "" + ExamTypeId);
        map.put("Page", "" + page);
        map.put("Rows", "10");
        map.put("month", "" + month);
        // Each request carries the user's sign value in the ASPXAUTH header.
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://www.exam-portal.example/api/mobile/GetMyChallengeList")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(map)
                        .build(),

                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getGetMyChallengeList", info.getRetDetail());
                        // Expects a JSON body with Data.List as an array of records. getJSONObject
                        // and getJSONArray throw JSONException when a key is missing, so no view
                        // is updated on that path.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        JSONArray array = dataObject.getJSONArray("List");
                        List<ChallangeRecord> lists = JsonUitl.stringToList(array.toString(), ChallangeRecord.class);
                        // A first page with records replaces the adapter contents. An empty first
                        // page instead shows the no-data image and hides the list, leaving the
                        // adapter as it was. Later pages are appended.
                        if (page == 1) {
                            if (lists != null && lists.size() > 0) {
                                challangeNoDataIv.setVisibility(View.GONE);
                                challangeRv.setVisibility(View.VISIBLE);
                                answerRecordAdapter.clear();
                                answerRecordAdapter.addAll(lists, true);
                            } else {
                                challangeNoDataIv.setVisibility(View.VISIBLE);
                                challangeRv.setVisibility(View.GONE);
                            }
                        } else {
                            answerRecordAdapter.addAll(lists, false);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getGetMyChallengeList", info.getRetDetail());
                        // Rolls back only when the failed request is still the newest page. If
                        // page 3 fails while currentPage is 3, currentPage returns to 2 and
                        // load-more pauses; if a refresh has already set currentPage to 1, nothing
                        // changes. A failure on page 1 changes nothing.
                        if (page > 1 && currentPage == page) {
                            currentPage = page - 1;
                            answerRecordAdapter.pauseMore();
                        }

                    }
                }

        );
    }

    /**
     * Posts the summary request and writes the total count, credit and rank into the header text
     * views.
     */
    public void getGetMyChallengeInfo(String TypeId, String ExamTypeId) {
        Map<String, String> map = new HashMap<>();
        map.put("TypeId", "" + TypeId);
        map.put("ExamTypeId", "" + ExamTypeId);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://www.exam-portal.example/api/mobile/GetMyChallengeInfo")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(map)
                        .build(),

                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getGetMyChallengeInfo", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        int TotalCount = dataObject.getInt("TotalCount");
                        double MyChallengeCredit = dataObject.getDouble("MyChallengeCredit");
                        int MyRank = dataObject.getInt("MyRank");
                        newRankTv.setText("" + MyRank);
                        // Credit is a double, so string concatenation shows a decimal part; for
                        // example, 12 becomes 12.0.
                        getCreditTv.setText("" + MyChallengeCredit);
                        challangeCountTv.setText("" + TotalCount);

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Only logs the failure, so the text views keep whatever they showed
                        // before.
                        Log.e("getGetMyChallengeInfo", info.getRetDetail());

                    }
                }

        );
    }

}
