/*
 * Holds one status tab of the online reply list and loads it lazily. The status comes from the
 * constructor and is restored from the arguments in onViewCreated. A request is sent only after
 * the view exists and the tab becomes visible, or on the first load when setFirstLoad(true) was
 * called. Each request builds a new OnlineListPresenter around the list view, asks for page 1 with
 * 10 rows, and passes the stored group id and search text.
 */
package com.example.module_onlinereply.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.base.BaseFragment;
import com.example.module_onlinereply.R;
import com.example.module_onlinereply.contract.OnlineListContract;
import com.example.module_onlinereply.presenter.OnlineListPresenter;
import com.example.module_onlinereply.widget.OnlineActiveListView;

/**
 * Function: 在线回复fragment
 */

public class OnlineReplyFragment extends BaseFragment {

    /**
     * Set from outside through setFirstLoad, and cleared after the one load it triggers in
     * loadDatas().
     */
    private boolean isFirstLoad = false;
    /**
     * Set once the layout is inflated, so that visibility callbacks that arrive before
     * onCreateView send no request.
     */
    private boolean isViewInitFinished;

    OnlineActiveListView onlineActiveLv;
    OnlineListContract.Presenter mPresenter;
    String GroupId;
    String seachStr;

    private String Statu;

    public OnlineReplyFragment() {

    }

    /**
     * Status is also kept in the arguments, so a fragment recreated by the system through the
     * empty constructor keeps it.
     */
    @SuppressLint("ValidFragment")
    public OnlineReplyFragment(String status) {
        super();
        Statu = status;
        Bundle args = new Bundle();
        args.putString("Statu", status);
        setArguments(args);
    }

    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params of the root in the XML are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_online, null);
        isViewInitFinished = true;
        return view;
    }

    /**
     * Needs mPresenter to already exist from a load call. The search text and group id are saved
     * first so that later visibility reloads reuse them.
     */
    public void getSeachData(String str, String GroupId) {

        seachStr = str;
        this.GroupId = GroupId;
        mPresenter.getOnlineListRequest(GroupId, str, 1, 10, Statu, true);

    }


    @Override
    public void loadDatas() {

        // Runs only once per setFirstLoad(true). The flag is cleared after the request so repeated
        // calls do not refetch.
        if (isFirstLoad) {

            mPresenter = new OnlineListPresenter(onlineActiveLv);
            mPresenter.getOnlineListRequest(GroupId, seachStr, 1, 10, Statu, true);
            isFirstLoad = false;
        }

    }

    @Override
    public void initViews() {


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onlineActiveLv = (OnlineActiveListView) view.findViewById(R.id.onlineActiveLv);
        // A system-recreated fragment comes through the empty constructor, so the status has to be
        // read back from the arguments.
        if (getArguments() != null) {
            Statu = getArguments().getString("Statu");
        }
        // The status is set on the list view before super.onViewCreated runs.
        onlineActiveLv.setStatus(Statu);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 重写这个fragment方法来做懒加载：fragment 可见时加载数据
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The system can call this before onCreateView, which is why the guarded overload checks
        // that the view is ready.
        loadDatas(isVisibleToUser);
    }

    public void loadDatas(boolean isVisibleToUser) {
        //方法会调用多次，只在视图已创建且可见时请求数据
        if (isViewInitFinished && isVisibleToUser) {
            // Each time the tab becomes visible, a new presenter is built and page 1 is requested
            // again, with the current search text and group id.
            mPresenter = new OnlineListPresenter(onlineActiveLv);
            mPresenter.getOnlineListRequest(GroupId, seachStr, 1, 10, Statu, true);
        }
    }

}
