/*
 * Shows a paged list of the user's meetings for one status taken from the fragment arguments,
 * asking MyMeetingPresenter for 20 rows per page and getting answers back through
 * onLoadMyMeetingList or onLoadError. page, searchCompany and searchName are shared state.
 * onResume and onRefresh reset them, onActivitySerch sets them, and an upward swipe handled in
 * onTouch installs a load-more listener that advances the page and reuses the filters. Tapping a
 * row opens an edit or detail screen chosen from the row and the tab status, reading the row from
 * dataList, so dataList must keep the same order and length as the adapter. A confirmed delete
 * posts the id and, on success, removes the row from both lists.
 */
package com.example.module_meeting.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_meeting.R;
import com.example.module_meeting.activity.MeetingCreateActivity;
import com.example.module_meeting.activity.MeetingDetailActivity;
import com.example.module_meeting.adapter.MeetingFragmentAdapter;
import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.listener.MyMeetingContract;
import com.example.module_meeting.presenter.MyMeetingPresenter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, touch and load-more footer listener. onMoreShow and onMoreClick are
 * empty, so paging moves on only through the listener that onTouch installs.
 */
public class MyMeetingFragment extends Fragment implements MyMeetingContract.View,SwipeRefreshLayout.OnRefreshListener,View.OnTouchListener,RecyclerArrayAdapter.OnMoreListener{
    private MeetingFragmentAdapter mAdapter;
    /**
     * Source for row taps, indexed by adapter position. It is filled with the same pages as the
     * adapter and cleared with it.
     */
    private ArrayList<MeetingInfo> dataList;
    /**
     * 1-based number of the last requested page. Load-more raises it before its request and
     * onLoadError lowers it again, but never below 1.
     */
    private int page = 1;
    /**
     * Filters reused by load-more requests. They are reset to empty on resume and refresh and set
     * only by onActivitySerch.
     */
    private String searchCompany = "";
    private String searchName = "";
    /**
     * Handed to show401Dialog on a 401 error. The delete dialog uses its own local variable
     * instead.
     */
    AlertDialog alertDialog;
    private EasyRecyclerView meetingRecycleView;
    private ImageView emptyView;
    private MyMeetingPresenter presenter;
    /**
     * Tab status from the arguments, defaulting to "1" when the key is missing. It drives the
     * adapter, every list request and the tap routing.
     */
    String status;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_meeting_plan,container,false);
        meetingRecycleView = (EasyRecyclerView) rootview.findViewById(R.id.meeting_fragment_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        meetingRecycleView.setLayoutManager(linearLayoutManager);
        // getArguments() must not be null here, or this call throws.
        status = getArguments().getString("status","1");
        mAdapter = new MeetingFragmentAdapter(getContext(),status);
        meetingRecycleView.setAdapterWithProgress(mAdapter);
        emptyView = (ImageView) rootview.findViewById(R.id.list_empty_view);
        meetingRecycleView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary),ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        // Footer layouts for loading more, no more pages, and load error.
        mAdapter.setMore(R.layout.layout_load_more, this);
        mAdapter.setNoMore(R.layout.layout_load_no_more);
        mAdapter.setError(R.layout.layout_load_error);
        meetingRecycleView.setRefreshListener(this);
        meetingRecycleView.setOnTouchListener(this);
        mAdapter.setOnClickMeetingListener(new MeetingFragmentAdapter.OnClickMeetingListener() {
            @Override
            public void onMeetingDeleteClick(int position, MeetingInfo meetingInfo) {
                showDeleteMeetingDialog(position,meetingInfo,getActivity());
            }

            @Override
            public void onMeetingClick(int position) {
                // A row whose own status is 2 opens MeetingCreateActivity with the whole object,
                // which must be Serializable or the cast throws. Otherwise, tab "3" opens details
                // flagged isCreateByMe=1, and any other tab opens details without that flag. For
                // example, on tab "3" a row of status 2 still goes to the create screen.
                if(dataList.get(position).getStatus()==2){
                    Intent intent = new Intent(getActivity(), MeetingCreateActivity.class);
                    intent.putExtra("meetingInfo", (Serializable) dataList.get(position));
                    startActivity(intent);
                }else if("3".equals(status)){
                    int status  = dataList.get(position).getStatus();
                    Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
                    // The meeting id is passed as a string, not an int.
                    intent.putExtra("meetingId",String.valueOf(dataList.get(position).getId()));
                    intent.putExtra("isCreateByMe",1);
                    // MyMeetingFragment.this is needed because the local int status declared above
                    // hides the field inside this branch.
                    intent.putExtra("status",MyMeetingFragment.this.status);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
                    intent.putExtra("meetingId",String.valueOf(dataList.get(position).getId()));
                    intent.putExtra("status",MyMeetingFragment.this.status);
                    startActivity(intent);
                }
            }
        });

        dataList = new ArrayList<>();
        meetingRecycleView.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL));
        // The presenter is built last here, and the request in onResume depends on it.
        presenter = new MyMeetingPresenter(this,getActivity());
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground drops the search and reloads page 1. The page goes out as
        // the literal "1", which matches this reset.
        page =1;
        searchCompany = "";
        searchName = "";
        presenter.getMyMeetingList("","","",status,"","","1","20");
    }

    @Override
    public void onRefresh() {
        // Both lists are emptied before the request, so old rows vanish at once and taps cannot
        // read stale entries.
        dataList.clear();
        mAdapter.clear();
        page = 1;
        searchCompany = "";
        searchName = "";
        presenter.getMyMeetingList("","","",status,"","",String.valueOf(page),"20");
    }

    @Override
    public void onMoreShow() {
    }

    @Override
    public void onMoreClick() {
    }
    /**
     * A search starts again at page 1. The company goes first and the name third. Later pages
     * loaded by swiping use the same filters.
     */
    public void onActivitySerch(String company,String name){
        // Clearing dataList together with the adapter keeps tap positions valid while the first
        // search page loads.
        dataList.clear();
        mAdapter.clear();
        page = 1;
        searchCompany = company;
        searchName = name;
        presenter.getMyMeetingList(searchCompany,"",searchName,status,"","",String.valueOf(page),"20");
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tracks one vertical drag: firstY1 is the start point and firstY2 the latest move point.
        // On release, an upward drag of more than 50 pixels installs the load-more listener. For
        // example, a start at 900 and an end at 820 gives -80, which qualifies; an end at 870
        // gives -30, which does not.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // firstY2 is still 0 when no move event came, so a plain tap does nothing.
                if(firstY2!=0){
                    //认为用户上滑效果比较理想，直接可以加载更多
                    if(firstY2 - firstY1 < (-50)){
                        // Layout 0 keeps the footer as set while replacing the listener. When that
                        // listener runs, it advances page and requests it with the company first,
                        // the name third and the second argument empty.
                        mAdapter.setMore(0,new RecyclerArrayAdapter.OnLoadMoreListener(){

                            @Override
                            public void onLoadMore() {
                                page+=1;
                                presenter.getMyMeetingList(searchCompany,"",searchName,status,"","",String.valueOf(page),"20");
                            }
                        });
                    }

                }
                // Zero doubles as the "unset" mark, so both points are cleared for the next
                // gesture.
                firstY1 =0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the down event was missed, or the finger started at y = 0, the first move
                // point becomes the start.
                if(firstY1 == 0)
                    firstY1 = event.getY();
                firstY2 = event.getY();
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls.
        return false;
    }

    @Override
    public void onLoadMyMeetingList(ArrayList<MeetingInfo> list) {
        // A null or empty reply shows the empty image when it is for page 1. For a later page it
        // stops the footer and shows a "no more" toast.
        if(list==null||list.size()==0){
            if(page == 1){
                meetingRecycleView.showEmpty();
                emptyView.setVisibility(View.VISIBLE);
            }else {
                mAdapter.stopMore();
                ToastUtils.showShortToastSafe("没有更多了");
            }
            return;
        }
        // Page 1 replaces the rows in both lists, so a repeated page-1 reply does not double them.
        if(page==1){
            mAdapter.clear();
            dataList.clear();
        }
        // The same page is appended to both lists in the same order, which keeps dataList
        // positions matching adapter positions for taps.
        mAdapter.addAll(list,true);
        dataList.addAll(list);
        emptyView.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onLoadError(int errorCode) {
        // Steps back the increment done by load-more so the next try asks for the same page. For
        // example, if page 4 fails, page drops to 3 and the next load-more asks for 4 again.
        if(page>1){
            page--;
        }
        // A 401 error shows the shared sign-in dialog; any other code shows a toast with the
        // number.
        if(errorCode==401){
            AlertDialogUtils.show401Dialog(alertDialog,getActivity(),true);
        }else {
            ToastUtils.showShortToastSafe("加载失败，错误码："+errorCode);
        }
    }
    @Override
    public boolean isActive() {
        return false;
    }
    float firstY1 = 0;
    float firstY2 = 0;
    /**
     * The custom layout is set on the window after show(), replacing the default dialog content.
     * Touches outside do not close the dialog, and the title view is found but left unchanged.
     */
    public void showDeleteMeetingDialog(final int position,MeetingInfo meetingInfo,Context context){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.diaolog_delete_active);
        TextView dialog_title_delete = (TextView) window.findViewById(R.id.dialog_title_delete);
        TextView dialog_content_delete = (TextView) window.findViewById(R.id.dialog_content_delete);
        Button btn_cancel_delete = (Button) window.findViewById(R.id.btn_cancel_delete);
        Button btn_confirm_delete = (Button) window.findViewById(R.id.btn_confirm_delete);
        dialog_content_delete.setText("确定删除吗?");
        btn_cancel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_confirm_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request goes out. The row stays until the server
                // answers with success.
                alertDialog.dismiss();
                try {
                    meetingDeleteRequest(position,""+meetingInfo.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts {"ids":["<id>"]} as JSON with the user's sign in the ASPXAUTH header; for example, id
     * 15 gives {"ids":["15"]}. The position is captured so the callback can remove that row.
     */
    public void meetingDeleteRequest(final int position, final String id) throws JSONException {
        JSONArray array = new JSONArray();
        array.put(id);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ids",array);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.meeting-service.example/api/AppMeet/MeetDelete")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParamJson(jsonObject.toString())
                        .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("ActiveDeleteRequest",info.getRetDetail());
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // The reply must carry Type and Message, or getInt and getString throw out of
                // onSuccess. Type 1 means deleted; any other value only shows the message.
                int Type = jsonObject.getInt("Type");
                String Message = jsonObject.getString("Message");
                if(Type==1){
                    mAdapter.remove(position);
                    // keep the click lookup list in step with the adapter
                    if(position >= 0 && position < dataList.size()){
                        dataList.remove(position);
                    }
                    ToastUtils.showShortToast(Message);
                }else {
                    ToastUtils.showShortToast(Message);
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed request is only logged, and both lists stay as they were.
                Log.e("ActiveDeleteRequest",info.getRetDetail());
            }
        });
    }
}
