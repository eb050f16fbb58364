/*
 * Turns a list request from the view into a call on RemotePayListDataSource and routes each
 * callback outcome back to that view. The isRefresh flag chooses between refresh and load on
 * success, and between the two error messages on failure.
 */
package com.example.module_pay.presenter;

import com.example.module_pay.bean.PayBean;
import com.example.module_pay.contract.PayListContract;

import java.util.List;

public class PayListPresenter implements PayListContract.Presenter {

    private PayListContract.View mView;
    private PayDataSource mPayDataSource;


    public PayListPresenter(PayListContract.View mView) {
        this.mView = mView;
        mPayDataSource = new RemotePayListDataSource();
        // Hands itself to the view, so each new presenter replaces the one the view held before.
        this.mView.setPresenter(this);
    }

    @Override
    public void getPayListRequest(String title, int page, int rows, String status,final boolean isRefresh) {

        // A non-numeric status throws NumberFormatException here, before any request is sent.
        mPayDataSource.getPayList(title, Integer.parseInt(status), page, rows, new PayDataSource.LoadPayCallback() {
            @Override
            public void onPayLoaded(List<PayBean> beanList) {

                if (isRefresh){
                    mView.refresh(beanList);
                }else{
                    mView.load(beanList);
                }
                // showNormal runs after the data has been handed over, on both the refresh path
                // and the load path.
                mView.showNormal();
            }

            @Override
            public void onDataNotAvailable() {
                // A refresh shows the error page. A failed load keeps the list already shown, with
                // the error footer.
                if (isRefresh){
                    mView.showError("");
                } else {
                    mView.showError("加载失败");
                }
            }

            @Override
            public void onNoLoginError() {
                // The login failure reaches the view as type 401 with an empty message.
                mView.showFail(401, "");
            }
        });
    }

    @Override
    public void start() {

    }
}
