/*
 * Connects a management-list view to PlanDataSource. getManageList passes its paging and filter
 * strings to ManagePlanList. An anonymous callback then relays the parsed list, a server error
 * message or a transport failure back to the view. The constructor wires both sides, so the view
 * must exist before the presenter is built.
 */
package com.example.module_plan.persenter;

import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.contract.ManageListContract;
import com.example.module_plan.source.PlanDataSource;
import com.example.module_plan.source.PlanSource;

import java.util.List;

public class ManageListPersenter implements ManageListContract.Presenter {
    private ManageListContract.View mView;
    private PlanDataSource dataSource;
    public ManageListPersenter(ManageListContract.View view){
        mView=view;
        dataSource=new PlanDataSource();
        // Registering last means that if the view calls the presenter from inside setPresenter,
        // dataSource is already assigned.
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void getManageList(String page, String rows, String status, String name, String groupId) {
        // On success the view gets only the list. Unlike the personal plan list, no total count
        // reaches it.
        dataSource.ManagePlanList(page, rows, status, name, groupId, new PlanSource.ManagePlanList() {
            @Override
            public void getManagePlanListSuccess(List<PlanDataListInfo> infoList) {
                mView.getManageListSuccess(infoList);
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
