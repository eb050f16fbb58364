/*
 * Base for fragments hosted in a BaseActivity. It keeps the host from onAttach, builds a dialog
 * once the activity exists and then calls initViews, and calls loadDatas on every resume. Add,
 * replace, hide, show, remove and pop requests are forwarded to the host activity. Any showing
 * dialog is dismissed when the view is destroyed, when this fragment is hidden, and before it
 * hides or removes another fragment.
 */
package com.example.module.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.Loading.LoadingDailog;
import com.example.module.common.utils.Utils;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;

    public LoadingDailog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException; every fragment
        // operation below goes through this reference.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is built here, before initViews runs, so subclasses can use it there; until
        // this point dialog is null, which is why each dismiss path checks for null.
        LoadingDailog.Builder builer = new LoadingDailog.Builder(getContext())
                .setCancelOutside(true);
        dialog = builer.create();
        dialog.setCance(false);
        dialog.setBuilder(builer);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back from another screen or
        // from the background loads data again.
        loadDatas();
    }

    public abstract void initViews();

    public abstract void loadDatas();

    protected BaseActivity getHoldingActivity() {
        return mActivity;
    }

    protected void addFragment(BaseFragment fragment, @IdRes int id) {
        Utils.checkNotNull(fragment);
        getHoldingActivity().addFragment(fragment, id);
    }

    protected void replaceFragment(BaseFragment fragment, @IdRes int id) {
        Utils.checkNotNull(fragment);
        getHoldingActivity().replaceFragment(fragment, id);
    }

    protected void hideFragment(BaseFragment fragment) {
        // Any showing dialog is dismissed before the target fragment is hidden, and the same
        // happens before a remove.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        Utils.checkNotNull(fragment);
        getHoldingActivity().hideFragment(fragment);
    }

    protected void showFragment(BaseFragment fragment) {
        Utils.checkNotNull(fragment);
        getHoldingActivity().showFragment(fragment);
    }

    protected void removeFragment(BaseFragment fragment) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        Utils.checkNotNull(fragment);
        getHoldingActivity().removeFragment(fragment);
    }

    protected void popFragment() {
        getHoldingActivity().popFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only hiding dismisses the dialog; becoming visible again leaves it unchanged.
        if (hidden && null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
