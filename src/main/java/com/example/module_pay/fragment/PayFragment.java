package com.example.module_pay.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.base.BaseFragment;
import com.example.module_pay.R;
import com.example.module_pay.contract.PayListContract;
import com.example.module_pay.presenter.PayListPresenter;
import com.example.module_pay.wiget.PayListView;

/**
 * 收费列表
 */

public class PayFragment extends BaseFragment {

    /**
     * Stays null until onViewCreated, so loading before it passes null to the presenter.
     */
    PayListView payLv;

    PayListContract.Presenter mPresenter;

    // 搜索
    String seachStr;

    /**
     * Must be numeric text, because the presenter calls Integer.parseInt on it. It is also kept in
     * the arguments, so a fragment recreated by the system through the empty constructor keeps it.
     */
    private String Statu; //状态

    public PayFragment() {
    }

    private boolean isFirstLoad = false;

    @SuppressLint("ValidFragment")
    public PayFragment(String s) {
        Statu = s;
        Bundle args = new Bundle();
        args.putString("Statu", s);
        setArguments(args);
    }

    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isViewInitFinished is set before onViewCreated assigns payLv.
        View view = inflater.inflate(R.layout.fragment_pay,null);
        isViewInitFinished = true;
        return view;
    }

    public void getSeachData(String str){

        seachStr = str;
        // The list's presenter is null until a load has run, so searching first throws. The list
        // keeps the text, so its later pages stay filtered.
        payLv.setStatus(Statu,str);
    }

    @Override
    public void loadDatas() {

        // Loads only once per setFirstLoad(true), then clears the flag.
        if (isFirstLoad){
            mPresenter = new PayListPresenter(payLv);
            mPresenter.getPayListRequest(seachStr,1,10,Statu,true);
            isFirstLoad = false;
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        payLv = view.findViewById(R.id.payLv);
        if (getArguments() != null) {
            Statu = getArguments().getString("Statu");
        }

        payLv.setStatus(Statu);

        super.onViewCreated(view, savedInstanceState);
    }

    private boolean isViewInitFinished;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDatas(isVisibleToUser);
    }

    /**
     * Each visible call builds a new presenter and fetches page 1 again.
     */
    public void loadDatas(boolean isVisibleToUser){
        if (isViewInitFinished && isVisibleToUser) {
            mPresenter = new PayListPresenter(payLv);
            mPresenter.getPayListRequest(seachStr,1,10,Statu,true);
        }
    }
}
