/*
 * Abstracts fetching one page of payment items by title and status, with the outcome reported
 * through LoadPayCallback.
 */
package com.example.module_pay.presenter;

import com.example.module_pay.bean.PayBean;

import java.util.List;

public interface PayDataSource {

    interface  LoadPayCallback{

        void onPayLoaded(List<PayBean> beanList);

        void onDataNotAvailable();

        void onNoLoginError();
    }

    // Title 标题  status 已缴 待缴  Page页数  Rows每页数量上限
    void getPayList(String Title,int status, int Page, int Rows, LoadPayCallback callback);
}
