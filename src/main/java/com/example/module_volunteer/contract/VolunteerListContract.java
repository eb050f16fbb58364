/*
 * Pairs the view and presenter for the user's activity list. The view shows results and states.
 * The presenter fetches a page and says whether it replaces the list or extends it.
 */
package com.example.module_volunteer.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_volunteer.bean.VolActiveBean;

import java.util.List;

public interface VolunteerListContract {

    interface View extends BaseView<Presenter> {

        void showNormal();

        /**
         * The String argument is a message to show, not a page bean: VolunteerListPresenter passes
         * an empty string after a failed refresh and a text after a failed load.
         */
        void showError(String basePageBean);

        void showFail(int code, String msg);

        void refresh(List<VolActiveBean> payRecords);

        void load(List<VolActiveBean> payRecords);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {

        /**
         * position is passed on as the page number, and isRefresh selects refresh or load on
         * success.
         */
        void getVolunteerRequest(int position, int rows, String status, String isSign, boolean isRefresh);

    }
}
