/*
 * Loads the supplementary plans attached to one plan action. getMyPlanSuplleList passes the action
 * id and paging strings to PlanDataSource.MyPlanSuplleList. It relays the parsed
 * SupplementListInfo list, a server message or a failure to the view.
 */
package com.example.module_plan.persenter;

import com.example.module_plan.bean.SupplementListInfo;
import com.example.module_plan.contract.MyPlanSuplleListContract;
import com.example.module_plan.source.PlanDataSource;
import com.example.module_plan.source.PlanSource;

import java.util.List;

public class MyPlanSuplleListPresenter implements MyPlanSuplleListContract.Presenter {
    private MyPlanSuplleListContract.View mView;
    private PlanDataSource dataSource;
    public MyPlanSuplleListPresenter(MyPlanSuplleListContract.View view) {
        mView=view;
        dataSource=new PlanDataSource();
        // Called once everything the presenter needs is assigned, so the view may request data
        // immediately.
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void getMyPlanSuplleList(String actionId, String page, String rows) {
        // The action id comes first here, before page and rows. Success carries only the list,
        // with no total count.
        dataSource.MyPlanSuplleList(actionId, page, rows, new PlanSource.MyPlanSuplleList() {
            @Override
            public void getMyPlanSuplleListSuccess(List<SupplementListInfo> listInfo) {
                mView.getMyPlanSuplleListSuccess(listInfo);
            }

            @Override
            public void OnError(String message) {
                mView.OnError(message);
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
            }
        });
    }
}
