/*
 * Fetches one plan's supplementary plans; failures reach the View as OnFailure or OnError.
 */
package com.example.module_plan.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_plan.bean.SupplementListInfo;
import com.example.module_plan.base.BaseInterface;

import java.util.List;

/**
 * Supplementary plans of one plan (ActionSupplyPlanPageList).
 */
public interface MyPlanSuplleListContract {

    interface View extends BaseView<Presenter>, BaseInterface {
        /**
         * No total count is passed, only the rows.
         */
        void getMyPlanSuplleListSuccess(List<SupplementListInfo> infoList);
    }

    interface Presenter extends BasePresenter {
        /**
         * PlanAboutMeFragment passes the plan's Id as a string, with page "1" and rows "100".
         */
        void getMyPlanSuplleList(String actionId, String page, String rows);
    }
}
