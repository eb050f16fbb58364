/*
 * Pairs the main interview view with its presenter: one request with a date range, page, page size
 * and status yields a list, a count, a general error or a login error on the view.
 */
package com.example.module.visit.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.visit.bean.InterviewBean;

import java.util.List;

public interface InterViewMainContract {

    interface View extends BaseView<Presenter> {

        void showError();

        void showNoLoginError();

        void showInterViewCount(int count);

        void showInterViewList(List<InterviewBean> interviewList);

    }

    interface Presenter extends BasePresenter {

        void getInterViewListRequest(String dateStart, String dateEnd, int page, int pageCount, int status);

    }
}
