/*
 * Shows a paged list of meeting plans for one status taken from the fragment arguments, asking
 * MeetingPlanPresenter for 20 rows per page and getting answers back through onLoadMeetingPlanList
 * or onLoadError. The page number and three search filters are shared state. onResume and
 * onRefresh reset them to page 1 with no filters, onActivitySerch sets the filters, and an upward
 * swipe seen by onTouch installs a load-more listener that advances the page and reuses the
 * filters. A delete goes through a confirmation dialog and then an asynchronous POST whose success
 * removes the row from the adapter. onCreateView has to run before the other callbacks, since it
 * builds the presenter, adapter and list they all use.
 */
package com.example.module_meeting.fragment;

import android.app.AlertDialog;
import android.content.Context;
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
import com.example.module_meeting.adapter.MeetingPlanFragmentAdapter;
import com.example.module_meeting.bean.MeetingPlanInfo;
import com.example.module_meeting.listener.MeetingPlanContract;
import com.example.module_meeting.presenter.MeetingPlanPresenter;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, touch and load-more footer listener. onMoreShow and onMoreClick are
 * empty, so page advances only through the listener that onTouch installs.
 */
public class MeetingPlanFragment extends Fragment implements MeetingPlanContract.View,SwipeRefreshLayout.OnRefreshListener,View.OnTouchListener,RecyclerArrayAdapter.OnMoreListener{
    private MeetingPlanFragmentAdapter mAdapter;
    /**
     * Kept beside the adapter's items and emptied whenever page 1 is loaded or a refresh or search
     * starts.
     */
    private ArrayList<MeetingPlanInfo> dataList;
    /**
     * 1-based number of the last requested page. Load-more raises it before its request and
     * onLoadError lowers it again, but never below 1.
     */
    private int page = 1;
    /**
     * Filters reused by load-more requests. They are reset to empty strings on resume and refresh
     * and set only by onActivitySerch.
     */
    private String searchGroupId = "";
    private String searchName = "";
    private String searchNumber = "";
    /**
     * Handed to show401Dialog on a 401 error and dismissed in onDestroy when not null. The delete
     * dialog uses its own local variable instead.
     */
    AlertDialog alertDialog;
    private EasyRecyclerView meetingRecycleView;
    private ImageView emptyView;
    private MeetingPlanPresenter presenter;
    /**
     * Tab status from the arguments. It is given to the adapter and sent with every list request.
     */
    String status;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_meeting_plan,container,false);
        presenter = new MeetingPlanPresenter(this,getActivity());
        meetingRecycleView = (EasyRecyclerView) rootview.findViewById(R.id.meeting_fragment_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        meetingRecycleView.setLayoutManager(linearLayoutManager);
        // getArguments() must not be null here, or this call throws. A missing "status" key falls
        // back to "1".
        status = getArguments().getString("status","1");
        mAdapter = new MeetingPlanFragmentAdapter(getContext(),status);
        meetingRecycleView.setAdapterWithProgress(mAdapter);
        emptyView = (ImageView) rootview.findViewById(R.id.list_empty_view);
        meetingRecycleView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary),ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        // Footer layouts for the three states: loading more, no more pages, and load error.
        mAdapter.setMore(R.layout.layout_load_more, this);
        mAdapter.setNoMore(R.layout.layout_load_no_more);
        mAdapter.setError(R.layout.layout_load_error);
        meetingRecycleView.setRefreshListener(this);
        meetingRecycleView.setOnTouchListener(this);
        // A delete tap in a row only opens the confirmation dialog. Nothing is sent until the user
        // confirms.
        mAdapter.setOnClickMeetingPlanDeleteListener(new MeetingPlanFragmentAdapter.OnClickMeetingPlanDeleteListener() {
            @Override
            public void onMeetingPlanDeleteClick(int position, MeetingPlanInfo meetingPlanInfo) {
                showDeleteMeetingPlanDialog(position,meetingPlanInfo,getActivity());
            }
        });
        dataList = new ArrayList<>();
        meetingRecycleView.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL));
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1 with no filters, so an earlier search is
        // dropped.
        page = 1 ;
        searchGroupId = "";
        searchName = "";
        searchNumber = "";
        presenter.getMeetingPlanList("","","",status,"","",String.valueOf(page),"20");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Unlike onResume, both lists are emptied before the request, so old rows vanish at once
        // instead of when the reply arrives.
        dataList.clear();
        mAdapter.clear();
        page = 1 ;
        searchGroupId = "";
        searchName = "";
        searchNumber = "";
        presenter.getMeetingPlanList("","","",status,"","",String.valueOf(page),"20");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tracks one vertical drag: firstY1 is the start point and firstY2 the latest move point.
        // On release, an upward drag of more than 50 pixels installs the load-more listener. For
        // example, a start at 800 and an end at 700 gives 700 - 800 = -100, which is below -50, so
        // it qualifies.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // firstY2 is still 0 when no move event came, so a plain tap changes nothing.
                if(firstY2!=0){
                    //认为用户上滑效果比较理想，直接可以加载更多
                    if(firstY2 - firstY1 < (-50)){
                        // Layout 0 keeps the footer as set while replacing the listener. When that
                        // listener runs, it advances page and requests it with the stored filters.
                        mAdapter.setMore(0,new RecyclerArrayAdapter.OnLoadMoreListener(){

                            @Override
                            public void onLoadMore() {
                                page++;
                                presenter.getMeetingPlanList(searchGroupId,searchName,searchNumber,status,"","",String.valueOf(page),"20");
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

    float firstY1 = 0;
    float firstY2 = 0;
    @Override
    public void onMoreShow() {
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void onLoadMeetingPlanList(ArrayList<MeetingPlanInfo> list) {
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
        // Page 1 replaces the rows, so a second page-1 reply does not double them.
        if(page==1){
            mAdapter.clear();
            dataList.clear();
        }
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
        // example, if page 3 fails, page drops to 2 and the next load-more asks for 3 again.
        if(page>1){
            page--;
        }
        if(errorCode==401){
            AlertDialogUtils.show401Dialog(alertDialog,getActivity(),true);
        }else {
            ToastUtils.showShortToastSafe("加载失败，错误码："+errorCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }
    /**
     * A search starts again at page 1 with the user's group id, the name and the number. Later
     * pages loaded by swiping use the same filters.
     */
    public void onActivitySerch(String name,String number){
        mAdapter.clear();
        dataList.clear();
        page = 1;
        // The group id is read from the User singleton at search time rather than passed in by the
        // caller.
        searchGroupId = User.getInstance().getGroupId();
        searchName = name;
        searchNumber = number;
        presenter.getMeetingPlanList(searchGroupId,searchName,searchNumber,status,"","",String.valueOf(page),"20");
    }

    /**
     * The custom layout is set on the window after show(), replacing the default dialog content,
     * and its views are looked up from that window. The title view is found but left as the layout
     * has it.
     */
    public void showDeleteMeetingPlanDialog(final int position, MeetingPlanInfo meetingInfo, Context context){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // A touch outside the dialog does not close it.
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
                // The dialog closes before the request goes out. The row is removed only later,
                // and only if the server reports success.
                alertDialog.dismiss();
                try {
                    meetingPlanDeleteRequest(position,""+meetingInfo.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts {"ids":["<id>"]} as JSON with the user's sign in the ASPXAUTH header; for example, id
     * 42 gives {"ids":["42"]}. The position is captured so the callback can remove that adapter
     * row.
     */
    public void meetingPlanDeleteRequest(final int position, final String id) throws JSONException {
        JSONArray array = new JSONArray();
        array.put(id);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ids",array);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.meeting-service.example/api/AppMeet/MeetPlanDelete")
                        .addHead("ASPXAUTH",User.getInstance().getSign())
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
                    // Removes the row at the position captured when the dialog opened.
                    mAdapter.remove(position);
                    ToastUtils.showShortToast(Message);
                }else {
                    ToastUtils.showShortToast(Message);
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed request is only logged, with no message shown to the user.
                Log.e("ActiveDeleteRequest",info.getRetDetail());
            }
        });
    }
}
