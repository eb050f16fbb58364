package com.example.module_plan.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.base.BaseInterface;

import java.util.List;

/**
 * The user's own plans by Status (MyActionPlanPageList).
 */
public interface MyPlanListContract {

    /**
     * PlanListFragment compares totalCount with the rows it holds to know when paging ends.
     */
    interface View extends BaseView<Presenter>, BaseInterface {
        //我的规划列表, totalCount is the server's count of all rows
        void getMyPlanListSuccess(int totalCount, List<PlanDataListInfo> infoList);
    }

    interface Presenter extends BasePresenter {
        /**
         * page counts from 1 and rows is the page size; PlanListFragment sends 15.
         */
        void getMyPlanList(String page, String rows, String status, String name, String groupId);
    }
}
