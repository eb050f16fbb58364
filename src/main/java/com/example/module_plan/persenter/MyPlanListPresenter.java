/*
 * Loads the user's own plan list. getMyPlanList passes its paging and filter strings to
 * PlanDataSource.MyPlanList. It then relays the total count and the parsed page to the view, or
 * the error or failure. The view receives its presenter from the constructor.
 */
package com.example.module_plan.persenter;

import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.contract.MyPlanListContract;
import com.example.module_plan.source.PlanDataSource;
import com.example.module_plan.source.PlanSource;

import java.util.List;

public class MyPlanListPresenter implements MyPlanListContract.Presenter {
    private MyPlanListContract.View mView;
    private PlanDataSource dataSource;
    public MyPlanListPresenter(MyPlanListContract.View view) {
        mView=view;
        dataSource=new PlanDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMyPlanList(String page, String rows, String status, String name, String type) {
        // The fifth argument, type, fills the source's GroupId parameter, so the server receives
        // it under the name GroupId.
        dataSource.MyPlanList(page, rows, status, name, type, new PlanSource.MyPlanList() {
            @Override
            public void getMyPlanListSuccess(int totalCount, List<PlanDataListInfo> infoList) {
                mView.getMyPlanListSuccess(totalCount,infoList);
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
            }

            @Override
            public void OnError(String message) {
                mView.OnError(message);
            }
        });
    }
}
