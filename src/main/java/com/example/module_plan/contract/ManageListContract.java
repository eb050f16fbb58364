/*
 * Lists managed plans; the View also receives OnFailure and OnError through BaseInterface.
 */
package com.example.module_plan.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.base.BaseInterface;

import java.util.List;

/**
 * All plans of the groups the user manages (ActionPlanPageList).
 */
public interface ManageListContract {

    interface View extends BaseView<Presenter>, BaseInterface {
        //管理规划列表
        void getManageListSuccess(List<PlanDataListInfo> infoList);
    }

    /**
     * Unlike MyPlanListContract, its success callback carries no total count, so a caller cannot
     * tell from it alone whether more pages remain.
     */
    interface Presenter extends BasePresenter {
        void getManageList(String page, String rows, String status, String name, String groupId);
    }
}
