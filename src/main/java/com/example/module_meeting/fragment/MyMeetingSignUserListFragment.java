/*
 * Shows a paged list of the users of one meeting, filtered by a sign-in status, using the meetId
 * and status taken from the fragment arguments. The first load, pull-to-refresh and load-more all
 * call getMeetingUserList, which posts a form request and parses the JSON reply into
 * MeetJoinUserInfo items. Parsed results reach the UI as handler messages (what 1 with a list,
 * what 0 for an empty page), and failures are posted as a Runnable on the same handler. The shared
 * field page decides whether a reply replaces the list or is appended to it, and it is stepped
 * back when a later page fails.
 */
package com.example.module_meeting.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_meeting.R;
import com.example.module_meeting.adapter.MeetingSignListAdapter;
import com.example.module_meeting.bean.MeetJoinUserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMeetingSignUserListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, RecyclerArrayAdapter.OnMoreListener {

    private MeetingSignListAdapter mAdapter;
    /**
     * Page number sent with each request, starting at 1. The first load and onRefresh set it to 1,
     * the load-more listener from onTouch raises it, and onFailure lowers it again; the handler
     * reads it to choose between replacing and appending.
     */
    private int page = 1;
    private EasyRecyclerView meetingRecycleView;
    /**
     * Reassigned to the latest page handed to the handler; onSuccess builds its own local list
     * with the same name.
     */
    private ArrayList<MeetJoinUserInfo> dataList;
    /**
     * Passed to AlertDialogUtils.show401Dialog when a reply has Type 401.
     */
    private AlertDialog dialog;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage and the posted failure Runnables change the adapter and views on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries a non-empty page; on page 1 the adapter is cleared first so a refresh
            // replaces the rows, on later pages the rows are appended.
            if (msg.what == 1) {
                dataList = (ArrayList<MeetJoinUserInfo>) msg.obj;
                if (page == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(dataList, true);
            } else if (msg.what == 0) {
                if (page > 1) {
                    mAdapter.stopMore();
                    ToastUtils.showShortToastSafe("没有更多了");
                } else {
                    meetingRecycleView.showEmpty();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_meeting_sign_list, container, false);
        meetingRecycleView = rootView.findViewById(R.id.group_list_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        meetingRecycleView.setLayoutManager(mLayoutManager);
        // Requires an arguments Bundle; status falls back to "1" and meetId to 0, and both are
        // sent on every request as SignStatus and MeetId.
        status = getArguments().getString("status", "1");
        meetId = getArguments().getInt("meetId", 0);
        mAdapter = new MeetingSignListAdapter(getContext());
        meetingRecycleView.setAdapterWithProgress(mAdapter);
        meetingRecycleView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), android.R.color.holo_blue_light), ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        // The footer's OnMoreListener is this fragment, whose onMoreShow and onMoreClick are
        // empty, so later pages are requested only by the listener that onTouch installs.
        mAdapter.setMore(R.layout.layout_load_more, this);
        mAdapter.setNoMore(R.layout.layout_load_no_more);
        mAdapter.setError(R.layout.layout_load_error);
        meetingRecycleView.setRefreshListener(this);
        // onTouch watches vertical swipes on the list to install the page-advancing listener.
        meetingRecycleView.setOnTouchListener(this);
        dataList = new ArrayList<>();
        meetingRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The first load resets page to 1 and asks for 20 rows on a new thread; the reply arrives
        // later in the Callback passed to doPostAsync, not here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getMeetingUserList(meetId + "", "", status, "", "", page + "", "20");
            }
        }).start();
        return rootView;
    }

    /**
     * Read once in onCreateView and reused by every request.
     */
    int meetId;
    String status;

    @Override
    public void onRefresh() {
        // Page 1 makes the handler clear the adapter before adding the reply, so a refresh
        // replaces the list rather than extending it.
        page = 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                getMeetingUserList(meetId + "", "", status, "", "", page + "", "20");
            }
        }).start();
    }

    /**
     * Y of the first point of the current gesture; 0 means not yet recorded.
     */
    float firstY1;
    /**
     * Y of the latest move; it stays 0 if the gesture had no ACTION_MOVE, and ACTION_UP then does
     * nothing.
     */
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If ACTION_DOWN was not seen, so firstY1 is still 0 from the last reset, the
                // first move is taken as the start.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();

                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture ending more than 50 pixels above its start counts: down at y=400
                // and last move at y=320 gives 320-400 = -80 < -50, so the listener is installed;
                // ending at y=370 gives -30 and is ignored.
                if (firstY2 != 0)
                    if (firstY2 - firstY1 < -50) {
                        // Every qualifying swipe calls setMore again with a new listener whose
                        // onLoadMore raises page and requests it directly, without the worker
                        // thread used by the first load and refresh.
                        mAdapter.setMore(R.layout.layout_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                getMeetingUserList(meetId + "", "", status, "", "", page + "", "20");
                            }
                        });
                    }
                // Clearing both values lets the zero checks above tell the next gesture apart.
                firstY1 = 0;
                firstY2 = 0;
                break;
            default:
                break;

        }
        // Returning false leaves the event unconsumed, so the list still scrolls and refreshes as
        // usual.
        return false;
    }

    /**
     * Empty: showing the load-more footer sends no request through this listener.
     */
    @Override
    public void onMoreShow() {

    }

    /**
     * Empty: tapping the footer does nothing here.
     */
    @Override
    public void onMoreClick() {

    }

    /**
     * Builds the form parameters and the auth header and posts them to the meeting user page list
     * endpoint; every caller in this class passes empty UserName, Sort and Order and 20 rows per
     * page.
     */
    public void getMeetingUserList(String MeetId, String UserName, String SignStatus, String Sort, String Order, String Page, String Rows) {
        //创建参数
        Map<String, String> maps = new HashMap<>();
        maps.put("MeetId", MeetId);
        maps.put("UserName", UserName);
        maps.put("SignStatus", SignStatus);
        maps.put("Sort", Sort);
        maps.put("Order", Order);
        maps.put("Page", Page);
        maps.put("Rows", Rows);
        Map<String, String> heads=new HashMap<>();
        // String concatenation turns the sign into text, so a null sign is sent as the word null.
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(MyMeetingSignUserListFragment.this).doPostAsync(
                HttpInfo.Builder().setUrl("https://meeting.example/api/AppMeet/MeetUserPageList").addParams(maps).addHeads(heads).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        // The body must be a JSON object with an int Type and, unless Type is 401,
                        // a Data object holding a List array; a missing key throws JSONException
                        // and ends in the catch below.
                        String string = info.getRetDetail();
                        JSONObject json = null;
                        JSONArray jsonArray = null;
                        JSONObject Data = null;
                        ArrayList<MeetJoinUserInfo> dataList = new ArrayList<>();
                        Gson gson = new Gson();
                        try {
                            json = new JSONObject(string);
                            int type = json.getInt("Type");
                            // Type 401 shows the dialog and sends no handler message, so the list
                            // is left as it was.
                            if (type == 401) {
                                AlertDialogUtils.show401Dialog(dialog, getActivity(), false);
                            } else {
                                Data = json.getJSONObject("Data");
                                if (Data != null) {
                                    jsonArray = Data.getJSONArray("List");
                                }

                                // A List that is present but empty goes to the else branch and
                                // becomes a what 0 message.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element is turned back into JSON text and mapped by
                                        // Gson onto MeetJoinUserInfo.
                                        MeetJoinUserInfo data = gson.fromJson(jsonArray.get(i).toString(), MeetJoinUserInfo.class);
                                        dataList.add(data);
                                    }
                                    Message msg = new Message();
                                    msg.obj = dataList;
                                    msg.what = 1;
                                    // The list travels to the handler as msg.obj, so the adapter
                                    // is changed on the handler's thread.
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (Exception e) {
                            // Parse and Gson errors are only printed; no message is sent and page
                            // keeps its value.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        // Failure handling is posted to the handler because it touches the adapter
                        // and views.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // For a later page, page is stepped back so the next load-more
                                // asks for that page again: a failed request for page 3 leaves
                                // page at 2, and the next onLoadMore raises it back to 3.
                                if (page > 1) {
                                    page--;
                                    mAdapter.pauseMore();
                                } else if (mAdapter.getCount() == 0) {
                                    meetingRecycleView.showError();
                                } else {
                                    meetingRecycleView.setRefreshing(false);
                                }
                                // Each failure also shows a short toast.
                                ToastUtils.showShortToastSafe("加载失败");
                            }
                        });
                    }
                });

    }


}
