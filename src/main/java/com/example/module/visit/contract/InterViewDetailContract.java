/*
 * Pairs the view and presenter for one interview's detail screen: the presenter fetches the
 * interview by id, pages through its ledger entries and deletes one entry by id, handing each
 * result to the matching View method.
 */
package com.example.module.visit.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.bean.LedgeBean;

import java.util.List;

public interface InterViewDetailContract {


    interface View extends BaseView<Presenter> {

        void loadInterviewDetail(InterviewBean interview);

        void loadInterviewLedgeList(List<LedgeBean> ledgeList);

        void loadInterviewLedgeDel();

    }

    interface Presenter extends BasePresenter {

        void getVisitDetailRequest(int InterviewId);

        void getVisitDetailLedgeListRequest(int InterViewId, int page, int pageCount);

        void delLedgeRequest(int id);
    }
}
