/*
 * Pairs a list view and its presenter: the presenter fetches a page and reports back through load
 * or refresh, showNormal, showError or showFail.
 */
package com.example.module_pay.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_pay.bean.PayBean;

import java.util.List;

public interface PayListContract {

    interface View extends BaseView<Presenter> {

        // 加载数据
        void load(List<PayBean> beanList);

        // 刷新数据
        void refresh(List<PayBean> beanList);

        //网络错误
        void showError(String msg);

        //数据请求失败
        void showFail(int Type,String msg);

        boolean isActive();

        //正常
        void showNormal();

        String getStatus();

        void setStatus(String status);
    }

    interface Presenter extends BasePresenter {

        /**
         * PayListPresenter parses status with Integer.parseInt, so it must be numeric text.
         */
        void getPayListRequest(String title, int page,int rows,String status,boolean isRefresh);
    }
}
