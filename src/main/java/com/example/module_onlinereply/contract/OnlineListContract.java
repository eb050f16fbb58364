/*
 * Defines the contract for the paged online reply list. The presenter takes search, paging and
 * status inputs, and the view shows the result through refresh or load, a failure with a type, an
 * error, or a return to normal.
 */
package com.example.module_onlinereply.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_onlinereply.bean.OnlineListBean;

import java.util.List;

/**
 * Function:在线回复 List Contract
 */
public interface OnlineListContract {

    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showError(String message);

        void showNormal();

        void showFail(int type, String message);

        void refresh(List<OnlineListBean> mOnlineList);

        void load(List<OnlineListBean> mOnlineList);

        /**
         * The view holds the status filter, and the hosting fragment sets it on the list view
         * before any request.
         */
        public String getStatus();

        public void setStatus( String status);
    }


    interface Presenter extends BasePresenter {

        void getOnlineListRequest(String mLicenseId,String title, int page, int rows, String status, boolean flag);

    }
}
