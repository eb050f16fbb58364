/*
 * Pairs a paged ledger list view with its presenter; the isRefresh flag routes loaded entries to
 * refresh or to load, and showNormal and showError switch the view's state.
 */
package com.example.module.visit.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.visit.bean.LedgeBean;

import java.util.List;

public interface LedgeAdminListContract {


    interface View extends BaseView<Presenter> {

        boolean isActive();

        void showError();

        void showNormal();

        void refresh(List<LedgeBean> ledgeList);

        void load(List<LedgeBean> ledgeList);

    }

    interface Presenter extends BasePresenter {

        void getLedgeListRequest(String recordDateStart, String recordDateEnd, int page, int pageCount, boolean isRefresh);
    }
}
