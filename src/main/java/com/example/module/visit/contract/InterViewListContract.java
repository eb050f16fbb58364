/*
 * Pairs a paged interview list view with its presenter. The isRefresh flag on the request decides
 * whether a loaded page goes to refresh or to load; showInterViewCount carries a separate total,
 * and showNoLoginError reports a login failure.
 */
package com.example.module.visit.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.visit.bean.InterviewBean;

import java.util.List;

public interface InterViewListContract {


    interface View extends BaseView<Presenter> {

        boolean isActive();

        void showError();

        void showNormal();

        void refresh(List<InterviewBean> interviewList);

        void load(List<InterviewBean> interviewList);

        void showInterViewCount(int count);

        void showNoLoginError();

    }

    interface Presenter extends BasePresenter {

        void getVisitListRequest(String recordDateStart, String recordDateEnd, int page, int pageCount, int type, boolean isRefresh);
    }
}
